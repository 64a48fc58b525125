/*
 * Exposes exportReturn, a SOAP operation that takes optional filters on a return id and on three
 * date ranges, hands them with the HTTP request to SOAPExchangeService under the return export
 * route, and sends back the Response that run() produces. Request is the only class read from the
 * caller; Response, Return and ReturnItem shape the reply, where each Return carries its own
 * lines. No element in this file is marked required, so every element is optional in the published
 * schema on both the request and the reply side.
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

@WebService(targetNamespace = "http://mkw.anor.greenwhite.uz/return/")
@SOAPBinding(style = SOAPBinding.Style.RPC)
public class ReturnExport {

    /**
     * Filters come as begin/end pairs for the return date, the creation time and the modification
     * time, plus a single return_id. All stay text; a missing element leaves its field null and
     * the object is passed on as is.
     */
    @XmlRootElement(name = "root")
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class Request {

        @XmlElement(name = "return_id")
        private String returnId;
        @XmlElement(name = "begin_return_date")
        private String beginReturnDate;
        @XmlElement(name = "end_return_date")
        private String endReturnDate;
        @XmlElement(name = "begin_created_on")
        private String beginCreatedOn;
        @XmlElement(name = "end_created_on")
        private String endCreatedOn;
        @XmlElement(name = "begin_modified_on")
        private String beginModifiedOn;
        @XmlElement(name = "end_modified_on")
        private String endModifiedOn;

    }

    /**
     * One line of an exported return. Next to its own id and the product, quantity, price, margin
     * and VAT data it carries ids of a purchase line and of an input and input line.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "return_item")
    public static class ReturnItem {

        @XmlElement(name = "return_item_id")
        private String returnItemId;
        @XmlElement(name = "product_code")
        private String productCode;
        @XmlElement(name = "inventory_kind")
        private String inventoryKind;
        @XmlElement(name = "card_code")
        private String cardCode;
        @XmlElement(name = "expiry_date")
        private String expiryDate;
        @XmlElement(name = "purchase_item_id")
        private String purchaseItemId;
        @XmlElement(name = "quantity")
        private String quantity;
        @XmlElement(name = "price")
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
     * Header of one return in the reply; it names supplier, owner person, contract and purchase by
     * id and also carries invoice number and date.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "return")
    public static class Return {

        @XmlElement(name = "return_id")
        private String returnId;
        @XmlElement(name = "return_number")
        private String returnNumber;
        @XmlElement(name = "return_time")
        private String returnTime;
        @XmlElement(name = "status")
        private String status;
        @XmlElement(name = "room_code")
        private String roomCode;
        @XmlElement(name = "robot_code")
        private String robotCode;
        @XmlElement(name = "robot_person_code")
        private String robotPersonCode;
        @XmlElement(name = "warehouse_code")
        private String warehouseCode;
        @XmlElement(name = "currency_code")
        private String currencyCode;
        @XmlElement(name = "supplier_id")
        private String supplierId;
        @XmlElement(name = "owner_person_id")
        private String ownerPersonId;
        @XmlElement(name = "contract_id")
        private String contractId;
        @XmlElement(name = "invoice_number")
        private String invoiceNumber;
        @XmlElement(name = "invoice_date")
        private String invoiceDate;
        @XmlElement(name = "purchase_id")
        private String purchaseId;
        @XmlElement(name = "note")
        private String note;
        /**
         * Lines are written as repeated return_items elements directly inside return, one per
         * ReturnItem, with no wrapper element; a null list writes no return_items element at all.
         */
        @XmlElement(name = "return_items")
        private ArrayList<ReturnItem> returnItems;

    }

    @XmlRootElement
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class Response {

        /**
         * Each return is written as a sibling return element; the field is public, unlike the
         * others, but FIELD access binds it the same way.
         */
        @XmlElement(name = "return")
        public ArrayList<Return> returns;

    }

    /**
     * Injected by the JAX-WS runtime and only read inside the web method, while a call is in
     * progress.
     */
    @Resource
    private WebServiceContext context;

    @WebMethod(operationName = "exportReturn")
    @WebResult(name = "root")
    public Response exportReturn(@WebParam(name = "root") Request request) {
        HttpServletRequest req = (HttpServletRequest) context.getMessageContext().get("javax.xml.ws.servlet.request");
        return (Response) new SOAPExchangeService(req, request, Request.class, Response.class, "/anor/mxs/mkw/return$export").run();
    }

}
