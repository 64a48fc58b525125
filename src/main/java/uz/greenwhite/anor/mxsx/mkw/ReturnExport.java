/*
 * Exposes one SOAP operation, exportReturn, which takes filter values in Request and returns
 * return documents in Response. It passes the servlet request, the bound Request and both binding
 * classes to SOAPExchangeService for the return$export path, then returns run()'s result cast to
 * Response. No filter is applied in this class. Return and ReturnItem only describe each exported
 * record: every value is a string and none is required. ReturnImport uses the same namespace and
 * the type names return and return_item, but with stricter required flags.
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
        targetNamespace = "http://mkw.mxsx.anor.greenwhite.uz/return/")
@SOAPBinding(
        style = SOAPBinding.Style.RPC
)
public class ReturnExport {

    @Resource
    private WebServiceContext context;

    /**
     * The schema type shares the name filial_code with its single field; each instance is one
     * filial_codes element holding one filial_code child.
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
         * Repeats as sibling filial_codes elements, e.g. three codes give three filial_codes
         * elements. The lone filial_code field is a separate element, and no filter value is read
         * here.
         */
        @XmlElement(name = "filial_codes")
        private ArrayList<FilialCodes> filialCodes;
        @XmlElement(name = "filial_code")
        private String filialCode;
        @XmlElement(name = "external_id")
        private String externalId;
        @XmlElement(name = "return_id")
        private String returnId;
        /**
         * Creation and modification bounds are plain strings; no format or range order is checked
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
    @XmlType(name = "return_item")
    public static class ReturnItem {
        @XmlElement(name = "external_id")
        private String externalId;
        @XmlElement(name = "return_item_id")
        private String returnItemId;
        /**
         * Each returned item can carry links to a purchase item and to input records as plain
         * string ids; nothing here checks that they agree.
         */
        @XmlElement(name = "purchase_item_id")
        private String purchaseItemId;
        @XmlElement(name = "input_id")
        private String inputId;
        @XmlElement(name = "input_item_id")
        private String inputItemId;
        @XmlElement(name = "inventory_kind")
        private String inventoryKind;
        @XmlElement(name = "on_balance")
        private String onBalance;
        @XmlElement(name = "product_code")
        private String productCode;
        @XmlElement(name = "serial_number")
        private String serialNumber;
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

    /**
     * The XML type and element name return is a Java keyword, which is why the class is named
     * Return and the list field returns.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "return")
    public static class Return {
        @XmlElement(name = "filial_code")
        private String filialCode;
        @XmlElement(name = "external_id")
        private String externalId;
        @XmlElement(name = "return_id")
        private String returnId;
        @XmlElement(name = "return_time")
        private String returnTime;
        @XmlElement(name = "return_number")
        private String returnNumber;
        @XmlElement(name = "room_code")
        private String roomCode;
        @XmlElement(name = "robot_code")
        private String robotCode;
        @XmlElement(name = "robot_person_code")
        private String robotPersonCode;
        @XmlElement(name = "currency_code")
        private String currencyCode;
        @XmlElement(name = "warehouse_code")
        private String warehouseCode;
        @XmlElement(name = "supplier_code")
        private String supplierCode;
        @XmlElement(name = "reason_code")
        private String reasonCode;
        @XmlElement(name = "purchase_id")
        private String purchaseId;
        @XmlElement(name = "note")
        private String note;
        @XmlElement(name = "owner_person_code")
        private String ownerPersonCode;
        @XmlElement(name = "contract_code")
        private String contractCode;
        @XmlElement(name = "invoice_number")
        private String invoiceNumber;
        @XmlElement(name = "invoice_date")
        private String invoiceDate;
        @XmlElement(name = "status")
        private String status;
        /**
         * Each item is its own repeated return_items element, not grouped under one wrapper.
         */
        @XmlElement(name = "return_items")
        private ArrayList<ReturnItem> returnItems;
    }

    /**
     * No name is given, so JAXB derives the root element name from the class name; as the
     * operation result it travels in the part named root.
     */
    @XmlRootElement
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class Response {
        /**
         * This field is public, unlike the other fields, but FIELD access binds it the same way;
         * each Return becomes a repeated return element.
         */
        @XmlElement(name = "return")
        public ArrayList<Return> returns;
    }


    @WebMethod(operationName = "exportReturn")
    @WebResult(name = "root")
    public Response exportReturn(@WebParam(name = "root") Request request) {
        // The servlet request exists in the message context only under a servlet container;
        // otherwise null is passed on.
        HttpServletRequest httpRequest = (HttpServletRequest) context.getMessageContext().get("javax.xml.ws.servlet.request");
        // Uses the return$export path; a result from run() that is not a Response makes the cast
        // throw ClassCastException.
        return (Response) new SOAPExchangeService(httpRequest, request, Request.class, Response.class, "/anor/mxsx/mkw/return$export").run();
    }
}
