/*
 * Exposes one SOAP operation, importInput, which accepts a batch of input documents, each with
 * item lines. Input and inputItem are JAXB field mappings, and Request wraps the input list under
 * "root". The method forwards the servlet request, the bound Request and the path
 * "/anor/mxsx/mkw/input$import" to SOAPExchangeService and returns the result of run() as
 * ImportResponse.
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
import javax.xml.ws.handler.MessageContext;

import uz.greenwhite.biruni.service.SOAPExchangeService;
import uz.greenwhite.biruni.ws.ImportResponse;

@WebService(targetNamespace = "http://mkw.mxsx.anor.greenwhite.uz/input/")
@javax.jws.soap.SOAPBinding(style = SOAPBinding.Style.RPC)
public class InputImport {
    /**
     * Injected by the container; read only inside importInput.
     */
    @Resource
    private WebServiceContext context;

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "input_item")
    public static class inputItem{
        @XmlElement(name = "external_id")
        private String externalId;

        /**
         * required only marks minOccurs=1 in the schema; a missing value still binds as null
         * unless schema validation is on.
         */
        @XmlElement(name = "input_item_id", required = true)
        private String inputItemId;

        @XmlElement(name = "purchase_id", required = true)
        private String purchaseId;

        @XmlElement(name = "purchase_item_id", required = true)
        private String purchaseItemId;

        @XmlElement(name = "quantity", required = true)
        private String quantity;
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "input")
    public static class Input{

        @XmlElement(name = "external_id")
        private String externalId;

        /**
         * input_id, filial_code and input_number are optional, while time, room, robot, robot
         * person, warehouse and status are required.
         */
        @XmlElement(name = "input_id")
        private String inputId;

        @XmlElement(name = "filial_code")
        private String filialCode;

        @XmlElement(name = "input_number")
        private String inputNumber;

        @XmlElement(name = "input_time", required = true)
        private String inputTime;

        @XmlElement(name = "room_code", required = true)
        private String roomCode;

        @XmlElement(name = "robot_code", required = true)
        private String robotCode;

        @XmlElement(name = "robot_person_code", required = true)
        private String robotPersonCode;

        /**
         * The field is capitalised, but the wire name is "warehouse_code".
         */
        @XmlElement(name = "warehouse_code", required = true)
        private String WarehouseCode;

        @XmlElement(name = "note")
        private String note;

        @XmlElement(name = "status", required = true)
        private String status;

        /**
         * Each item line arrives as a repeated <input_items> element.
         */
        @XmlElement(name = "input_items")
        private ArrayList<InputImport.inputItem> inputItems;
    }

    @XmlRootElement(name = "root")
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class Request{
        /**
         * Several inputs arrive as sibling <input> elements and bind into this list in document
         * order.
         */
        @XmlElement(name = "input", required = true)
        protected ArrayList<InputImport.Input> inputs;
    }

    @WebMethod(operationName = "importInput")
    @WebResult(name = "root")
    public ImportResponse importInput(@WebParam(name = "root") Request request) {
        HttpServletRequest httpRequest = (HttpServletRequest) context.getMessageContext().get(MessageContext.SERVLET_REQUEST);
        // Request.class and ImportResponse.class tell the exchange service how to bind each side;
        // the cast relies on the second one.
        return (ImportResponse) new SOAPExchangeService(httpRequest, request, Request.class, ImportResponse.class, "/anor/mxsx/mkw/input$import").run();
    }
}
