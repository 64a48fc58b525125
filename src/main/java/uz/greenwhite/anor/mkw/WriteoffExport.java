/*
 * Exposes one SOAP operation, exportWriteoff, in RPC style. JAX-WS unmarshals the caller's root
 * part into Request, and the method takes the servlet request from the injected context. It passes
 * both, together with the Request and Response classes and a fixed path string, to
 * SOAPExchangeService and returns the result of run() as a Response. The nested classes only
 * describe the XML shape, and every value is a String, so no date or number is parsed in this
 * class.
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
import javax.xml.ws.handler.MessageContext;

import uz.greenwhite.biruni.service.SOAPExchangeService;

@WebService(targetNamespace = "http://mkw.anor.greenwhite.uz/writeoff/")
@SOAPBinding(style = SOAPBinding.Style.RPC)
public class WriteoffExport {

    /**
     * Injected by the JAX-WS runtime; its message context is only available while a web method is
     * running, so it is read only inside exportWriteoff.
     */
    @Resource
    private WebServiceContext context;

    /**
     * Binds the incoming root part. With FIELD access JAXB reads and writes the private fields
     * directly, so no getters or setters are needed, and an absent element leaves its field null.
     */
    @XmlRootElement(name = "root")
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class Request {

        @XmlElement(name = "writeoff_id")
        private String writeoffId;
        /**
         * The begin and end fields come in pairs of bounds kept as raw text; nothing here checks
         * that begin precedes end or that either string is a valid date.
         */
        @XmlElement(name = "begin_writeoff_date")
        private String beginWriteoffDate;
        @XmlElement(name = "end_writeoff_date")
        private String endWriteoffDate;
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
     * One line of an exported writeoff; the XmlType name becomes the complex type name
     * writeoff_item in the generated WSDL.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "writeoff_item")
    public static class WriteoffItem {

        @XmlElement(name = "writeoff_item_id")
        private String writeoffItemId;
        @XmlElement(name = "product_code")
        private String productCode;
        @XmlElement(name = "inventory_kind")
        private String inventoryKind;
        @XmlElement(name = "card_code")
        private String cardCode;
        @XmlElement(name = "expiry_date")
        private String expiryDate;
        @XmlElement(name = "quantity")
        private String quantity;
        @XmlElement(name = "batch_number")
        private String batchNumber;
        /**
         * balance_quantity exists only on this export item; the import item type has no such
         * element.
         */
        @XmlElement(name = "balance_quantity")
        private String balanceQuantity;
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "writeoff")
    public static class Writeoff {

        @XmlElement(name = "writeoff_id")
        private String writeoffId;
        @XmlElement(name = "writeoff_number")
        private String writeoffNumber;
        @XmlElement(name = "writeoff_date")
        private String writeoffDate;
        @XmlElement(name = "status")
        private String status;
        @XmlElement(name = "income_batch_number")
        private String incomeBatchNumber;
        @XmlElement(name = "room_code")
        private String roomCode;
        @XmlElement(name = "robot_code")
        private String robotCode;
        @XmlElement(name = "robot_person_code")
        private String robotPersonCode;
        @XmlElement(name = "warehouse_code")
        private String warehouseCode;
        @XmlElement(name = "reason_name")
        private String reasonName;
        @XmlElement(name = "currency_code")
        private String currencyCode;
        @XmlElement(name = "note")
        private String note;
        @XmlElement(name = "barcode")
        private String barcode;
        @XmlElement(name = "c_amount")
        private String cAmount;
        @XmlElement(name = "c_amount_base")
        private String cAmountBase;
        /**
         * There is no wrapper annotation, so JAXB writes one writeoff_items element per list
         * entry, each holding a whole WriteoffItem; a null or empty list writes nothing.
         */
        @XmlElement(name = "writeoff_items")
        private ArrayList<WriteoffItem> writeoffItems;
    }

    @XmlRootElement
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class Response {

        /**
         * This field is public, unlike the others, but FIELD access binds it the same way; each
         * entry becomes a repeated writeoff element.
         */
        @XmlElement(name = "writeoff")
        public ArrayList<Writeoff> writeoffs;
    }

    @WebMethod(operationName = "exportWriteoff")
    @WebResult(name = "root")
    public Response exportWriteoff(@WebParam(name = "root") Request request) {
        // The servlet request is unwrapped from the message context so that the HTTP-level request
        // travels into the exchange service together with the unmarshalled body.
        HttpServletRequest httpRequest = (HttpServletRequest) context.getMessageContext().get(MessageContext.SERVLET_REQUEST);
        // The cast holds only if run() returns an instance of the Response class passed in; any
        // other type fails here with ClassCastException. The path string is the only per-operation
        // value that differs between these endpoint classes.
        return (Response) new SOAPExchangeService(httpRequest, request, Request.class, Response.class, "/anor/mxs/mkw/writeoff$export").run();
    }
}
