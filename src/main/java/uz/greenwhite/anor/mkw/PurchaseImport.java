/*
 * Exposes one SOAP operation, importPurchase, that takes a batch of purchase documents as XML and
 * passes them to SOAPExchangeService together with the raw HTTP request and the purchase import
 * route. The nested classes only define the XML shape: Request holds the purchases, each Purchase
 * holds header fields and its lines, and each PurchaseItem is one line. Whatever ImportResponse
 * the service yields goes back to the SOAP caller.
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
import uz.greenwhite.biruni.ws.ImportResponse;

@WebService(targetNamespace = "http://mkw.anor.greenwhite.uz/purchase/")
@SOAPBinding(style = SOAPBinding.Style.RPC)
public class PurchaseImport {

    /**
     * One purchase line. FIELD access makes JAXB fill the private fields directly, so no getters
     * or setters are needed; every value, quantity and price included, stays text and is not
     * parsed in this class.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "purchase_item")
    public static class PurchaseItem {

        /**
         * required = true marks an element as mandatory (minOccurs 1) in the published schema;
         * elements without it, such as card_code or vat_amount, may be left out and then stay
         * null.
         */
        @XmlElement(name = "purchase_item_id", required = true)
        private String purchaseItemId;
        @XmlElement(name = "product_code", required = true)
        private String productCode;
        @XmlElement(name = "inventory_kind", required = true)
        private String inventoryKind;
        @XmlElement(name = "card_code")
        private String cardCode;
        @XmlElement(name = "expiry_date")
        private String expiryDate;
        @XmlElement(name = "quantity", required = true)
        private String quantity;
        @XmlElement(name = "price", required = true)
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
     * Header of one purchase. purchase_id is optional, while time, number, room, supplier,
     * currency and posted are required.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "purchase")
    public static class Purchase {

        @XmlElement(name = "purchase_id")
        private String purchaseId;
        @XmlElement(name = "purchase_time", required = true)
        private String purchaseTime;
        @XmlElement(name = "purchase_number", required = true)
        private String purchaseNumber;
        @XmlElement(name = "room_code", required = true)
        private String roomCode;
        @XmlElement(name = "robot_code")
        private String robotCode;
        @XmlElement(name = "robot_person_code")
        private String robotPersonCode;
        @XmlElement(name = "input_date")
        private String inputDate;
        @XmlElement(name = "supplier_code", required = true)
        private String supplierCode;
        @XmlElement(name = "contract_code")
        private String contractCode;
        @XmlElement(name = "currency_code", required = true)
        private String currencyCode;
        @XmlElement(name = "invoice_number")
        private String invoiceNumber;
        @XmlElement(name = "invoice_date")
        private String invoiceDate;
        @XmlElement(name = "total_margin_kind")
        private String totalMarginKind;
        @XmlElement(name = "total_margin_value")
        private String totalMarginValue;
        @XmlElement(name = "note")
        private String note;
        @XmlElement(name = "warehouse_code")
        private String warehouseCode;
        @XmlElement(name = "status_code")
        private String statusCode;
        @XmlElement(name = "posted", required = true)
        private String posted;
        /**
         * With no wrapper annotation each line is its own purchase_items element directly inside
         * purchase, so two lines give two sibling purchase_items elements, not one element holding
         * both.
         */
        @XmlElement(name = "purchase_items", required = true)
        private ArrayList<PurchaseItem> purchaseItems;

    }

    /**
     * Root of the call, named root, the same name the operation gives its parameter part.
     */
    @XmlRootElement(name = "root")
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class Request {

        /**
         * Each purchase is a repeated purchase element directly under root; being required, the
         * schema expects at least one.
         */
        @XmlElement(name = "purchase", required = true)
        protected ArrayList<Purchase> purchases;

    }

    /**
     * Injected by the JAX-WS runtime; its message context only applies while a call is being
     * served, so it is read inside the web method.
     */
    @Resource
    private WebServiceContext context;

    /**
     * Takes the servlet request from the message context under the standard servlet-request key,
     * then hands it, the unmarshalled request, both bound classes and the purchase import route to
     * SOAPExchangeService; the cast expects run() to give back an ImportResponse.
     */
    @WebMethod(operationName = "importPurchase")
    @WebResult(name = "root")
    public ImportResponse importPurchase(@WebParam(name = "root") Request request) {
        HttpServletRequest req = (HttpServletRequest) context.getMessageContext().get("javax.xml.ws.servlet.request");
        return (ImportResponse) new SOAPExchangeService(req, request, Request.class, ImportResponse.class, "/anor/mxs/mkw/purchase$import").run();
    }

}
