/*
 * Exposes one SOAP operation, exportPurchase, that receives filter values in Request and returns
 * purchases in Response, both bound by JAXB. No filtering happens in this class. The method passes
 * the servlet request, the bound Request and the Request and Response classes to
 * SOAPExchangeService for the purchase$export path, then returns run()'s result cast to Response.
 * Purchase and PurchaseItem only give the shape of each returned record: every value is a string
 * and none is marked required. This differs from PurchaseImport, which uses the same namespace and
 * type names.
 */
package uz.greenwhite.anor.mxsx.mkw;

import java.util.ArrayList;

import javax.annotation.Resource;
import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;
import javax.servlet.http.HttpServletRequest;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.ws.WebServiceContext;

import uz.greenwhite.biruni.service.SOAPExchangeService;

@WebService(
        targetNamespace = "http://mkw.mxsx.anor.greenwhite.uz/purchase/")
@SOAPBinding(
        style = SOAPBinding.Style.RPC
)
public class PurchaseExport {

    @Resource
    private WebServiceContext context;

    /**
     * The schema type is named filial_code, the same as its single field, so one instance is one
     * filial_codes element wrapping one filial_code child.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "filial_code")
    public static class FilialCodes {
        @XmlElement(name = "filial_code")
        private String filialCode;
    }

    @XmlRootElement(name = "root")
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class Request {

        /**
         * Repeats as sibling filial_codes elements: two codes give two filial_codes elements, each
         * with one filial_code inside. The single filial_code field below is a separate element
         * beside them, and no filter field is read in this class.
         */
        @XmlElement(name = "filial_codes")
        private ArrayList<FilialCodes> filialCodes;
        @XmlElement(name = "filial_code")
        private String filialCode;
        @XmlElement(name = "external_id")
        private String externalId;
        @XmlElement(name = "purchase_id")
        private String purchaseId;
        /**
         * Time bounds travel as plain strings, and no format or begin-before-end order is checked
         * in this class.
         */
        @XmlElement(name = "begin_created_on")
        private String beginCreatedOn;
        @XmlElement(name = "end_created_on")
        private String endCreatedOn;
        @XmlElement(name = "begin_modified_on")
        private String beginModifiedOn;
        @XmlElement(name = "end_modified_on")
        private String endModifiedOn;
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "purchase_item")
    public static class PurchaseItem {
        @XmlElement(name = "external_id")
        private String externalId;
        @XmlElement(name = "purchase_item_id")
        private String purchaseItemId;
        @XmlElement(name = "order_item_id")
        private String orderItemId;
        @XmlElement(name = "product_code")
        private String productCode;
        @XmlElement(name = "serial_number")
        private String serialNumber;
        @XmlElement(name = "inventory_kind")
        private String inventoryKind;
        @XmlElement(name = "on_balance")
        private String onBalance;
        @XmlElement(name = "card_code")
        private String cardCode;
        @XmlElement(name = "expiry_date")
        private String expiryDate;
        @XmlElement(name = "quantity")
        private String quantity;
        @XmlElement(name = "price")
        private String price;
        @XmlElement(name = "margin_kind")
        private String marginKind;
        @XmlElement(name = "margin_value")
        private String marginValue;
        @XmlElement(name = "vat_percent")
        private String vatPercent;
        @XmlElement(name = "vat_amount")
        private String vatAmount;
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "purchase")
    public static class Purchase {
        @XmlElement(name = "filial_code")
        private String filialCode;
        @XmlElement(name = "external_id")
        private String externalId;
        @XmlElement(name = "purchase_id")
        private String purchaseId;
        @XmlElement(name = "purchase_time")
        private String purchaseTime;
        @XmlElement(name = "purchase_number")
        private String purchaseNumber;
        @XmlElement(name = "order_id")
        private String orderId;
        @XmlElement(name = "room_code")
        private String roomCode;
        @XmlElement(name = "robot_code")
        private String robotCode;
        @XmlElement(name = "robot_person_code")
        private String robotPersonCode;
        @XmlElement(name = "input_date")
        private String inputDate;
        @XmlElement(name = "supplier_code")
        private String supplierCode;
        @XmlElement(name = "contract_code")
        private String contractCode;
        @XmlElement(name = "invoice_number")
        private String invoiceNumber;
        @XmlElement(name = "invoice_date")
        private String invoiceDate;
        @XmlElement(name = "total_margin_kind")
        private String totalMarginKind;
        @XmlElement(name = "total_margin_value")
        private String totalMarginValue;
        @XmlElement(name = "currency_code")
        private String currencyCode;
        @XmlElement(name = "note")
        private String note;
        @XmlElement(name = "warehouse_code")
        private String warehouseCode;
        @XmlElement(name = "status_code")
        private String statusCode;
        @XmlElement(name = "posted")
        private String posted;
        /**
         * Each item is written as its own repeated purchase_items element, not inside one wrapper
         * element.
         */
        @XmlElement(name = "purchase_items")
        private ArrayList<PurchaseItem> purchaseItems;
    }

    /**
     * With no name given, JAXB derives the root element name from the class name; as the result of
     * this RPC operation it is carried in the part named root.
     */
    @XmlRootElement
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class Response {
        /**
         * This field is public while the others are private, but with FIELD access it is bound the
         * same way; each Purchase becomes a repeated purchase element.
         */
        @XmlElement(name = "purchase")
        public ArrayList<Purchase> purchases;
    }

    @WebMethod(operationName = "exportPurchase")
    @WebResult(name = "root")
    public Response exportPurchase(@WebParam(name = "root") Request request) {
        // The servlet-request key yields a value only under a servlet container; otherwise null is
        // handed to the service.
        HttpServletRequest httpRequest = (HttpServletRequest) context.getMessageContext().get("javax.xml.ws.servlet.request");
        // Uses the purchase$export path; the cast requires run() to return a Response, or
        // ClassCastException is thrown.
        return (Response) new SOAPExchangeService(httpRequest, request, Request.class, Response.class, "/anor/mxsx/mkw/purchase$export").run();
    }

}
