/*
 * Publishes exportPurchase, which forwards an optional purchase id and begin/end pairs for
 * purchase date, creation and modification to SOAPExchangeService under a fixed path. It returns
 * purchases with their item lines. A purchase holds header data such as supplier, contract,
 * currency, invoice and total margin, and each item holds quantity, price, margin and VAT. Every
 * value is bound as a string through JAXB field access, so this class applies no format to dates
 * or amounts.
 */
package uz.greenwhite.anor.mkw;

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

@WebService(targetNamespace = "http://mkw.anor.greenwhite.uz/purchase/")
@SOAPBinding(style = SOAPBinding.Style.RPC)
public class PurchaseExport {

    @Resource
    private WebServiceContext context;

    /**
     * Every element is optional. A missing element leaves its field null, and the request is
     * forwarded with those nulls.
     */
    @XmlRootElement(name = "root")
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class Request {
        @XmlElement(name = "purchase_id") private String purchaseId;

        @XmlElement(name = "begin_purchase_date") private String beginPurchaseDate;
        @XmlElement(name = "end_purchase_date") private String endPurchaseDate;

        @XmlElement(name = "begin_created_on") private String beginCreatedOn;
        @XmlElement(name = "end_created_on") private String endCreatedOn;

        @XmlElement(name = "begin_modified_on") private String beginModifiedOn;
        @XmlElement(name = "end_modified_on") private String endModifiedOn;
    }

    /**
     * Has the same item elements as the input export, without input_item_id and purchase_id.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name="purchase_item")
    public static class PurchaseItem {
        @XmlElement(name = "purchase_item_id") private String purchaseItemId;
        @XmlElement(name = "product_code") private String productCode;

        @XmlElement(name = "inventory_kind") private String inventoryKind;
        @XmlElement(name = "card_code") private String cardCode;
        @XmlElement(name = "expiry_date") private String expiryDate;
        @XmlElement(name = "quantity") private String quantity;
        @XmlElement(name = "price") private String price;
        @XmlElement(name = "margin_kind") private String marginKind;
        @XmlElement(name = "margin_value") private String marginValue;
        @XmlElement(name = "vat_percent") private String vatPercent;
        @XmlElement(name = "vat_amount") private String vatAmount;
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "purchase")
    public static class Purchase {
        @XmlElement(name = "purchase_id") private String purchaseId;
        @XmlElement(name = "purchase_time") private String purchaseTime;
        @XmlElement(name = "purchase_number") private String purchaseNumber;

        @XmlElement(name = "room_code") private String roomCode;
        @XmlElement(name = "robot_code") private String robotCode;
        @XmlElement(name = "robot_person_code") private String robotPersonCode;

        @XmlElement(name = "input_date") private String inputDate;
        @XmlElement(name = "supplier_code") private String supplierCode;
        @XmlElement(name = "contract_code") private String contractCode;
        @XmlElement(name = "currency_code") private String currencyCode;

        @XmlElement(name = "invoice_number") private String invoiceNumber;
        @XmlElement(name = "invoice_date") private String invoiceDate;

        /**
         * The margin kind and value are set at purchase level, separately from the margin_kind and
         * margin_value carried by each item.
         */
        @XmlElement(name = "total_margin_kind") private String totalMarginKind;
        @XmlElement(name = "total_margin_value") private String totalMarginValue;
        @XmlElement(name = "note") private String note;
        @XmlElement(name = "warehouse_code") private String warehouseCode;

        /**
         * status_code and posted stay strings; this class does no boolean or code conversion on
         * them.
         */
        @XmlElement(name = "status_code") private String statusCode;
        @XmlElement(name = "posted") private String posted;

        /**
         * Each item appears as one repeated purchase_items element with no wrapping element. A
         * null or empty list writes none.
         */
        @XmlElement(name = "purchase_items")
        private ArrayList<PurchaseItem> purchaseItems;
    }


    /**
     * The returned part is named root by WebResult, and each purchase inside it is a repeated
     * purchase element.
     */
    @XmlRootElement
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class Response {
        @XmlElement(name = "purchase")
        public ArrayList<Purchase> purchases;
    }

    @WebMethod(operationName = "exportPurchase")
    @WebResult(name = "root")
    public Response exportPurchase(@WebParam(name = "root") Request request) {
        // Read from the injected context on each call; it is null when no servlet container
        // supplies the request.
        HttpServletRequest req = (HttpServletRequest) context.getMessageContext().get("javax.xml.ws.servlet.request");
        // The run() result must be a Response or null. Any other type makes the cast throw
        // ClassCastException.
        return (Response) new SOAPExchangeService(req, request, Request.class, Response.class, "/anor/mxs/mkw/purchase$export").run();
    }
}
