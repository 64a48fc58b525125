/*
 * Exposes one SOAP operation, exportMovement, which takes a filter and returns movement documents
 * with their item lines. Request binds the filter, including a list of FilialCodes. Movement, with
 * its MovementItem list, describes each returned document, and Response wraps the list. The method
 * passes the servlet request, the bound Request and the path "/anor/mxsx/mkw/movement$export" to
 * SOAPExchangeService and casts the result of run() to Response.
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

/**
 * RPC style: the operation element is named exportMovement, and its single parameter and result
 * parts are both named "root".
 */
@WebService(targetNamespace = "http://mkw.mxsx.anor.greenwhite.uz/movement/")
@javax.jws.soap.SOAPBinding(style = SOAPBinding.Style.RPC)
public class MovementExport {
    /**
     * Container-injected; getMessageContext() is meaningful only during a call.
     */
    @Resource
    private WebServiceContext context;

    /**
     * Wraps one code so each list entry becomes its own element.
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
         * Two filial codes arrive as two <filial_codes> elements, each holding one <filial_code>;
         * a single filial_code can also be sent, and this class applies no rule between them.
         */
        @XmlElement(name = "filial_codes")
        private ArrayList<MovementExport.FilialCodes> filialCodes;

        @XmlElement(name = "filial_code")
        private String filialCode;

        @XmlElement(name = "external_id")
        private String externalId;

        @XmlElement(name = "movement_id")
        private String movementId;

        /**
         * All date bounds are strings and pass through unparsed.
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

    /**
     * Field access binds these private fields directly; no accessors are needed or present.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "movement_item")
    public static class MovementItem {
        @XmlElement(name = "external_id")
        private String externalId;

        @XmlElement(name = "movement_item_id")
        private String movementItemId;

        @XmlElement(name = "request_item_id")
        private String requestItemId;

        @XmlElement(name = "serial_number")
        private String serialNumber;

        @XmlElement(name = "product_code")
        private String productCode;

        @XmlElement(name = "inventory_kind")
        private String inventoryKind;

        /**
         * on_balance is bound as text like every other field, so its value is not converted to a
         * boolean here.
         */
        @XmlElement(name = "on_balance")
        private String onBalance;

        @XmlElement(name = "card_code")
        private String cardCode;

        @XmlElement(name = "expiry_date")
        private String expiryDate;

        /**
         * Quantity is text; "3" and "3.000" stay distinct strings at this layer.
         */
        @XmlElement(name = "quantity")
        private String quantity;

        @XmlElement(name = "batch_number")
        private String batchNumber;
    }

    /**
     * The schema type is "movement_result", while Response emits each entry as a <movement>
     * element.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "movement_result")
    public static class Movement {

        @XmlElement(name = "filial_code")
        private String filialCode;

        @XmlElement(name = "external_id")
        private String externalId;

        @XmlElement(name = "movement_id")
        private String movementId;

        @XmlElement(name = "status")
        private String status;

        @XmlElement(name = "movement_number")
        private String movementNumber;

        @XmlElement(name = "movement_date")
        private String movementDate;

        @XmlElement(name = "request_id")
        private String requestId;

        /**
         * The source and the destination each have their own room, robot, robot person and
         * warehouse elements, so one document carries both sides of the transfer.
         */
        @XmlElement(name = "from_room_code")
        private String fromRoomCode;

        @XmlElement(name = "from_robot_code")
        private String fromRobotCode;

        @XmlElement(name = "from_robot_person_code")
        private String fromRobotPersonCode;

        @XmlElement(name = "to_room_code")
        private String toRoomCode;

        @XmlElement(name = "to_robot_code")
        private String toRobotCode;

        @XmlElement(name = "to_robot_person_code")
        private String toRobotPersonCode;

        @XmlElement(name = "from_warehouse_code")
        private String fromWarehouseCode;

        @XmlElement(name = "to_warehouse_code")
        private String toWarehouseCode;

        @XmlElement(name = "reason_code")
        private String reasonCode;

        @XmlElement(name = "note")
        private String note;

        @XmlElement(name = "barcode")
        private String barcode;

        /**
         * Item lines repeat as <movement_items> elements inside each movement.
         */
        @XmlElement(name = "movement_items")
        private ArrayList<MovementExport.MovementItem> movementItems;

    }

    /**
     * The root element name is derived from the class name, "response"; the SOAP result part is
     * still named "root".
     */
    @XmlRootElement
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class Response{
        @XmlElement(name = "movement")
        public ArrayList<MovementExport.Movement> movements;
    }

    @WebMethod(operationName = "exportMovement")
    @WebResult(name = "root")
    public Response exportMovement(@WebParam(name = "root") Request request){
        HttpServletRequest httpRequest = (HttpServletRequest) context.getMessageContext().get(MessageContext.SERVLET_REQUEST);
        // A null result from run() passes the cast as a null response; any type other than
        // Response throws ClassCastException.
        return (Response) new SOAPExchangeService(httpRequest, request, MovementExport.Request.class, MovementExport.Response.class, "/anor/mxsx/mkw/movement$export").run();
    }
}
