/*
 * Exposes one SOAP operation, importMovement, which takes a batch of stock movements bound from
 * XML into the nested JAXB classes. It hands the whole bound object, with the underlying servlet
 * request, to SOAPExchangeService for the movement$import path. The nested types only describe the
 * XML shape: Request holds repeated movement elements, and each Movement holds repeated
 * movement_items elements. The endpoint keeps no state besides the container-injected context.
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

import uz.greenwhite.biruni.service.SOAPExchangeService;
import uz.greenwhite.biruni.ws.ImportResponse;

@WebService(
        targetNamespace = "http://mkw.mxsx.anor.greenwhite.uz/movement/")
@SOAPBinding(
        style = SOAPBinding.Style.RPC
)
public class MovementImport {

    /**
     * The JAX-WS container injects this; importMovement reads it, so the method has to be reached
     * through the container and not on a hand-built instance, where the field stays null.
     */
    @Resource
    private WebServiceContext context;


    /**
     * FIELD access binds the private fields directly, so no getters or setters are needed; every
     * value, including quantity and expiry_date, stays text and is not parsed or checked here.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "movement_item")
    public static class MovementItem {
        @XmlElement(name = "external_id")
        private String externalId;
        /**
         * required = true makes the element mandatory in the generated schema, but JAXB
         * unmarshalling alone does not reject a message that omits it.
         */
        @XmlElement(name = "movement_item_id", required = true)
        private String movementItemId;
        @XmlElement(name = "request_item_id")
        private String requestItemId;
        @XmlElement(name = "inventory_kind", required = true)
        private String inventoryKind;
        @XmlElement(name = "product_code", required = true)
        private String productCode;
        @XmlElement(name = "card_code")
        private String cardCode;
        @XmlElement(name = "serial_number")
        private String serialNumber;
        @XmlElement(name = "expiry_date")
        private String expiryDate;
        @XmlElement(name = "on_balance")
        private String onBalance;
        @XmlElement(name = "batch_number")
        private String batchNumber;
        @XmlElement(name = "quantity", required = true)
        private String quantity;
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "movement")
    public static class Movement {
        @XmlElement(name = "external_id")
        private String externalId;
        @XmlElement(name = "movement_id")
        private String movementId;
        @XmlElement(name = "filial_code")
        private String filialCode;
        @XmlElement(name = "movement_number", required = true)
        private String movementNumber;
        @XmlElement(name = "movement_date", required = true)
        private String movementDate;
        @XmlElement(name = "from_movement_date")
        private String fromMovementDate;
        @XmlElement(name = "to_movement_date")
        private String toMovementDate;
        @XmlElement(name = "request_id")
        private String requestId;
        @XmlElement(name = "from_room_code", required = true)
        private String fromRoomCode;
        @XmlElement(name = "from_robot_code")
        private String fromRobotCode;
        @XmlElement(name = "from_robot_person_code")
        private String fromRobotPersonCode;
        @XmlElement(name = "to_room_code", required = true)
        private String toRoomCode;
        @XmlElement(name = "to_robot_code")
        private String toRobotCode;
        @XmlElement(name = "to_robot_person_code")
        private String toRobotPersonCode;

        @XmlElement(name = "from_warehouse_code", required = true)
        private String fromWarehouseCode;
        @XmlElement(name = "to_warehouse_code", required = true)
        private String toWarehouseCode;
        @XmlElement(name = "reason_code")
        private String reasonCode;
        @XmlElement(name = "note")
        private String note;
        @XmlElement(name = "status")
        private String status;
        @XmlElement(name = "barcode")
        private String barcode;
        /**
         * With no wrapper annotation, each list entry becomes its own movement_items element, so a
         * movement with two items carries two sibling movement_items elements, each holding one
         * item's fields.
         */
        @XmlElement(name = "movement_items", required = true)
        private ArrayList<MovementItem> movementItems;
    }

    @XmlRootElement(name = "root")
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class Request {

        /**
         * Movements repeat as sibling movement elements directly under the root part.
         */
        @XmlElement(name = "movement", required = true)
        protected ArrayList<Movement> movements;
    }

    @WebMethod(operationName = "importMovement")
    @WebResult(name = "root")
    public ImportResponse importMovement(@WebParam(name = "root") Request request) {
        // The servlet request is looked up under the standard servlet-request key of the message
        // context; it exists only when the endpoint runs inside a servlet container, otherwise
        // null is what gets passed on.
        HttpServletRequest httpRequest = (HttpServletRequest) context.getMessageContext().get("javax.xml.ws.servlet.request");
        // The bound request and both binding classes go to SOAPExchangeService with the
        // movement$import path; run()'s result is cast to ImportResponse, so any other type would
        // raise ClassCastException here.
        return (ImportResponse) new SOAPExchangeService(httpRequest, request, Request.class, ImportResponse.class, "/anor/mxsx/mkw/movement$import").run();
    }

}
