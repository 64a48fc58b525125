/*
 * Publishes one SOAP operation, exportInput, which takes an optional id plus begin/end pairs,
 * passes them with the current servlet request to SOAPExchangeService under a fixed path, and
 * returns input records, each with its item lines. The nested classes only describe the XML shapes
 * through JAXB field binding. Every value is a plain string, so nothing here parses dates or
 * numbers. The injected context must be filled by the JAX-WS runtime before exportInput runs,
 * because each call reads the servlet request from it.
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

@WebService(targetNamespace = "http://mkw.anor.greenwhite.uz/input/")
@SOAPBinding(style = SOAPBinding.Style.RPC)
public class InputExport {

    /**
     * Injected by the JAX-WS container. It exposes the message context of the call in progress, so
     * it is read only inside the web method, never at construction.
     */
    @Resource
    private WebServiceContext context;

    /**
     * Every element is optional: a missing one leaves its field null, and it is forwarded that
     * way. Field access means JAXB reads and writes the private fields directly, so no getters or
     * setters are needed.
     */
    @XmlRootElement(name = "root")
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class Request {
        @XmlElement(name = "input_id") private String inputId;

        @XmlElement(name = "begin_input_date") private String beginInputDate;
        @XmlElement(name = "end_input_date") private String endInputDate;

        @XmlElement(name = "begin_created_on") private String beginCreatedOn;
        @XmlElement(name = "end_created_on") private String endCreatedOn;

        @XmlElement(name = "begin_modified_on") private String beginModifiedOn;
        @XmlElement(name = "end_modified_on") private String endModifiedOn;
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name="input_item")
    public static class inputItem {
        @XmlElement(name = "input_item_id") private String inputItemId;
        @XmlElement(name = "purchase_id") private String purchaseId;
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
    @XmlType(name = "input_result")
    public static class Input {
        @XmlElement(name = "input_id") private String inputId;
        @XmlElement(name = "status") private String status;
        @XmlElement(name = "input_number") private String inputNumber;
        @XmlElement(name = "input_time") private String inputTime;
        @XmlElement(name = "room_code") private String roomCode;
        @XmlElement(name = "robot_code") private String robotCode;
        @XmlElement(name = "robot_person_code") private String robotPersonCode;
        /**
         * The capitalised field name has no effect on the XML, which uses the explicit name
         * warehouse_code.
         */
        @XmlElement(name = "warehouse_code") private String WarehouseCode;
        @XmlElement(name = "note") private String note;

        /**
         * A list bound with a plain XmlElement is written as one repeated input_items element per
         * item, with no wrapping element. A null or empty list writes none.
         */
        @XmlElement(name = "input_items")
        private ArrayList<inputItem> inputItems;
    }

    @XmlRootElement
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class Response {
        @XmlElement(name = "input")
        public ArrayList<Input> inputs;

    }

    @WebMethod(operationName = "exportInput")
    @WebResult(name = "root")
    public Response exportInput(@WebParam(name = "root") Request request) {
        // Looks up the standard servlet-request key in the message context. Outside a servlet
        // container this yields null, which is passed on as it is.
        HttpServletRequest req = (HttpServletRequest) context.getMessageContext().get("javax.xml.ws.servlet.request");
        // The result of run() is cast to Response. Any other object type raises
        // ClassCastException, while a null result comes back as null.
        return (Response) new SOAPExchangeService(req, request, Request.class, Response.class, "/anor/mxs/mkw/input$export").run();
    }
}
