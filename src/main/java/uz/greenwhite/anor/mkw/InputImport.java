/*
 * Publishes importInput, which accepts one or more input records with their item lines, passes
 * them with the current servlet request to SOAPExchangeService under a fixed path, and returns its
 * ImportResponse. The nested classes repeat the export shapes of the same namespace but mark most
 * elements required. That flag declares the elements mandatory in the published schema. JAXB
 * unmarshalling does not reject a message that omits them by default, so a missing required
 * element still arrives as a null field.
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

@WebService(targetNamespace = "http://mkw.anor.greenwhite.uz/input/")
@SOAPBinding(style = SOAPBinding.Style.RPC)
public class InputImport {

    @Resource
    private WebServiceContext context;

    /**
     * Elements without required, namely card_code, expiry_date and the margin and VAT fields, may
     * be left out of each item.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name="input_item")
    public static class inputItem {
        @XmlElement(name = "input_item_id", required = true) private String inputItemId;
        @XmlElement(name = "purchase_id", required = true) private String purchaseId;
        @XmlElement(name = "purchase_item_id", required = true) private String purchaseItemId;
        @XmlElement(name = "product_code", required = true) private String productCode;

        @XmlElement(name = "inventory_kind", required = true) private String inventoryKind;
        @XmlElement(name = "card_code") private String cardCode;
        @XmlElement(name = "expiry_date") private String expiryDate;
        @XmlElement(name = "quantity", required = true) private String quantity;
        @XmlElement(name = "price", required = true) private String price;
        @XmlElement(name = "margin_kind") private String marginKind;
        @XmlElement(name = "margin_value") private String marginValue;
        @XmlElement(name = "vat_percent") private String vatPercent;
        @XmlElement(name = "vat_amount") private String vatAmount;
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name="input")
    public static class Input {
        @XmlElement(name = "input_id", required = true) private String inputId;
        @XmlElement(name = "status", required = true) private String status;
        @XmlElement(name = "input_number") private String inputNumber;
        @XmlElement(name = "input_time", required = true) private String inputTime;
        @XmlElement(name = "room_code", required = true) private String roomCode;
        @XmlElement(name = "robot_code", required = true) private String robotCode;
        @XmlElement(name = "robot_person_code", required = true) private String robotPersonCode;
        @XmlElement(name = "warehouse_code", required = true) private String WarehouseCode;
        @XmlElement(name = "note") private String note;

        /**
         * Unlike the top-level input list, this list is not marked required, so the schema allows
         * an input with no items.
         */
        @XmlElement(name = "input_items")
        private ArrayList<inputItem> inputItems;
    }

    @XmlRootElement(name = "root")
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class Request {
        /**
         * Each input appears as a repeated input element directly under root. Required here means
         * the schema asks for at least one.
         */
        @XmlElement(name = "input", required = true)
        protected ArrayList<Input> inputs;
    }

    @WebMethod(operationName = "importInput")
    @WebResult(name = "root")
    public ImportResponse importInput(@WebParam(name = "root") Request request) {
        // Reads the servlet request from the injected context on every call. The value is null
        // when the endpoint is not running in a servlet container.
        HttpServletRequest req = (HttpServletRequest) context.getMessageContext().get("javax.xml.ws.servlet.request");
        // Only an ImportResponse or null passes this cast; any other object returned by run()
        // raises ClassCastException.
        return (ImportResponse) new SOAPExchangeService(req, request, Request.class, ImportResponse.class, "/anor/mxs/mkw/input$import").run();
    }
}
