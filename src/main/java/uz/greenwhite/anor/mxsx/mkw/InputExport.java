/*
 * Exposes one SOAP operation, exportInput, which takes a filter and returns input documents with
 * their item lines. Request holds the filter fields, including a list of FilialCodes. Input, with
 * its list of inputItem, describes each returned document, and Response wraps those documents. The
 * method hands the servlet request, the bound Request and the path "/anor/mxsx/mkw/input$export"
 * to SOAPExchangeService and casts what run() returns to Response.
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

@WebService(targetNamespace = "http://mkw.mxsx.anor.greenwhite.uz/input/")
@javax.jws.soap.SOAPBinding(style = SOAPBinding.Style.RPC)
public class InputExport {
    /**
     * Container-injected, and valid only while a request is being handled.
     */
    @Resource
    private WebServiceContext context;

    /**
     * A wrapper holding one code, so that each entry of the filial list becomes its own element.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "filial_code")
    public static class FilialCodes {

        @XmlElement(name = "filial_code")
        private String filialCode;
    }

    @XmlRootElement(name = "root")
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class Request{
        /**
         * The filter carries both a list of filial codes and a single filial_code; this class
         * binds both and decides no precedence between them.
         */
        @XmlElement(name = "filial_codes")
        private ArrayList<InputExport.FilialCodes> filialCodes;

        @XmlElement(name = "filial_code")
        private String filialCode;

        @XmlElement(name = "external_id")
        private String externalId;

        @XmlElement(name = "input_id")
        private String inputId;

        /**
         * The created and modified bounds are plain strings passed through unparsed.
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
    @XmlType(name = "input_item")
    public static class inputItem {
        @XmlElement(name = "external_id")
        private String externalId;

        @XmlElement(name = "input_item_id")
        private String inputItemId;

        @XmlElement(name = "purchase_id")
        private String purchaseId;

        @XmlElement(name = "purchase_item_id")
        private String purchaseItemId;

        @XmlElement(name = "product_code")
        private String productCode;

        @XmlElement(name = "inventory_kind")
        private String inventoryKind;

        @XmlElement(name = "card_code")
        private String cardCode;

        @XmlElement(name = "expiry_date")
        private String expiryDate;

        /**
         * Quantity, price, margin and VAT values are text, so "12.5" is sent as the characters
         * "12.5" with no numeric formatting applied here.
         */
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
     * The schema type is "input_result", while each entry appears on the wire as an <input>
     * element through Response.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "input_result")
    public static class Input {

        @XmlElement(name = "filial_code")
        private String filialCode;

        @XmlElement(name = "external_id")
        private String externalId;

        @XmlElement(name = "input_id")
        private String inputId;

        @XmlElement(name = "status")
        private String status;

        @XmlElement(name = "input_time")
        private String inputTime;

        @XmlElement(name = "input_number")
        private String inputNumber;

        @XmlElement(name = "room_code")
        private String roomCode;

        @XmlElement(name = "robot_code")
        private String robotCode;

        @XmlElement(name = "robot_person_code")
        private String robotPersonCode;

        /**
         * The field starts in upper case; the wire name is still "warehouse_code".
         */
        @XmlElement(name = "warehouse_code")
        private String WarehouseCode;

        @XmlElement(name = "note")
        private String note;

        /**
         * Item lines repeat as <input_items> elements inside each input.
         */
        @XmlElement(name = "input_items")
        private ArrayList<inputItem> inputItems;

    }

    /**
     * The root element name is derived from the class name, "response"; the SOAP result part is
     * named "root".
     */
    @XmlRootElement
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class Response{
        @XmlElement(name = "input")
        public ArrayList<Input> inputs;
    }

    @WebMethod(operationName = "exportInput")
    @WebResult(name = "root")
    public Response exportInput(@WebParam(name = "root") Request request){
        HttpServletRequest httpRequest = (HttpServletRequest) context.getMessageContext().get(MessageContext.SERVLET_REQUEST);
        // The output class given to the exchange service must match this cast, or run() would
        // yield an object the cast rejects.
        return (Response) new SOAPExchangeService(httpRequest, request, InputExport.Request.class, InputExport.Response.class, "/anor/mxsx/mkw/input$export").run();
    }
}
