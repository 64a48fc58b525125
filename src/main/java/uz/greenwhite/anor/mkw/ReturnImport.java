/*
 * Exposes importReturn, a SOAP operation that takes a batch of return documents as XML and hands
 * them, with the raw HTTP request, to SOAPExchangeService under the return import route. Request
 * holds the returns, each Return holds its header and its lines, and each ReturnItem is one line.
 * The ImportResponse that run() yields is what the caller gets back.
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

@WebService(targetNamespace = "http://mkw.anor.greenwhite.uz/return/")
@SOAPBinding(style = SOAPBinding.Style.RPC)
public class ReturnImport {

    /**
     * One line of an incoming return. Line id, product, inventory kind, quantity and price are
     * required; links to a purchase line or an input line are optional, and all values stay text.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "return_item")
    public static class ReturnItem {

        @XmlElement(name = "return_item_id", required = true)
        private String returnItemId;
        @XmlElement(name = "product_code", required = true)
        private String productCode;
        @XmlElement(name = "inventory_kind", required = true)
        private String inventoryKind;
        @XmlElement(name = "card_code")
        private String cardCode;
        @XmlElement(name = "expiry_date")
        private String expiryDate;
        @XmlElement(name = "purchase_item_id")
        private String purchaseItemId;
        @XmlElement(name = "quantity", required = true)
        private String quantity;
        @XmlElement(name = "price", required = true)
        private String price;
        @XmlElement(name = "input_id")
        private String inputId;
        @XmlElement(name = "input_item_id")
        private String inputItemId;
        @XmlElement(name = "margin_kind")
        private String marginKind;
        @XmlElement(name = "margin_value")
        private String marginValue;
        @XmlElement(name = "vat_percent")
        private String vatPercent;
        @XmlElement(name = "vat_amount")
        private String vatAmount;
        @XmlElement(name = "batch_number")
        private String batchNumber;

    }

    /**
     * Header of one return. Supplier, contract and purchase are given by id and are all required,
     * as are room, warehouse and currency; reason_name and note are free text and optional.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "return")
    public static class Return {

        @XmlElement(name = "return_id", required = true)
        private String returnId;
        @XmlElement(name = "return_number", required = true)
        private String returnNumber;
        @XmlElement(name = "return_time", required = true)
        private String returnTime;
        @XmlElement(name = "status")
        private String status;
        @XmlElement(name = "room_code", required = true)
        private String roomCode;
        @XmlElement(name = "robot_code")
        private String robotCode;
        @XmlElement(name = "robot_person_code")
        private String robotPersonCode;
        @XmlElement(name = "warehouse_code", required = true)
        private String warehouseCode;
        @XmlElement(name = "reason_name")
        private String reasonName;
        @XmlElement(name = "currency_code", required = true)
        private String currencyCode;
        @XmlElement(name = "supplier_id", required = true)
        private String supplierId;
        @XmlElement(name = "owner_person_id")
        private String ownerPersonId;
        @XmlElement(name = "contract_id", required = true)
        private String contractId;
        @XmlElement(name = "purchase_id", required = true)
        private String purchaseId;
        @XmlElement(name = "note")
        private String note;
        /**
         * Required, so the schema expects at least one line; each line is its own return_items
         * element directly inside return, for example three lines give three sibling return_items
         * elements.
         */
        @XmlElement(name = "return_items", required = true)
        private ArrayList<ReturnItem> returnItems;

    }

    /**
     * Root of the call, named root, the same name the operation gives its parameter part.
     */
    @XmlRootElement(name = "root")
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class Request {

        /**
         * Each return is a repeated return element directly under root; at least one is expected
         * by the schema.
         */
        @XmlElement(name = "return", required = true)
        protected ArrayList<Return> returns;

    }

    /**
     * Injected by the JAX-WS runtime; only usable while a call is being served, so it is read
     * within the web method.
     */
    @Resource
    private WebServiceContext context;

    @WebMethod(operationName = "importReturn")
    @WebResult(name = "root")
    public ImportResponse importReturn(@WebParam(name = "root") Request request) {
        HttpServletRequest req = (HttpServletRequest) context.getMessageContext().get("javax.xml.ws.servlet.request");
        return (ImportResponse) new SOAPExchangeService(req, request, Request.class, ImportResponse.class, "/anor/mxs/mkw/return$import").run();
    }

}
