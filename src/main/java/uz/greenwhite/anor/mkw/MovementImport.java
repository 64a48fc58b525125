/*
 * Publishes importMovement, which accepts a root holding one or more movements with their item
 * lines, forwards them with the current servlet request to SOAPExchangeService under a fixed path,
 * and returns its ImportResponse. Required flags shape the published schema only. JAXB does not
 * enforce them when unmarshalling by default, so omitted required elements reach the service as
 * null fields. Field names match the export shapes, but the required set differs per element.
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

@WebService(targetNamespace = "http://mkw.anor.greenwhite.uz/movement/")
@SOAPBinding(style = SOAPBinding.Style.RPC)
public class MovementImport {

    @Resource
    private WebServiceContext context;

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name="movement_item")
    public static class MovementItem {
        @XmlElement(name = "movement_item_id", required = true) private String movementItemId;
        @XmlElement(name = "product_code", required = true) private String productCode;

        @XmlElement(name = "inventory_kind", required = true) private String inventoryKind;
        @XmlElement(name = "card_code") private String cardCode;
        @XmlElement(name = "expiry_date") private String expiryDate;

        @XmlElement(name = "quantity", required = true) private String quantity;
        @XmlElement(name = "batch_number") private String batchNumber;
    }

    /**
     * On each side only the room and warehouse codes are required. The robot and robot person
     * codes on either side may be omitted.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name="movement")
    public static class Movement {
        @XmlElement(name = "movement_id", required = true) private String movementId;
        @XmlElement(name = "movement_number", required = true) private String movementNumber;

        @XmlElement(name = "from_movement_date", required = true) private String fromMovementDate;
        @XmlElement(name = "to_movement_date", required = true) private String toMovementDate;
        /**
         * status is optional here, while the input import marks its status required.
         */
        @XmlElement(name = "status") private String status;
        @XmlElement(name = "request_number") private String requestNumber;

        @XmlElement(name = "from_room_code", required = true) private String fromRoomCode;
        @XmlElement(name = "from_robot_code") private String fromRobotCode;
        @XmlElement(name = "from_robot_person_code") private String fromRobotPersonCode;

        @XmlElement(name = "to_room_code", required = true) private String toRoomCode;
        @XmlElement(name = "to_robot_code") private String toRobotCode;
        @XmlElement(name = "to_robot_person_code") private String toRobotPersonCode;

        @XmlElement(name = "from_warehouse_code", required = true) private String fromWarehouseCode;
        @XmlElement(name = "to_warehouse_code", required = true) private String toWarehouseCode;
        @XmlElement(name = "reason_name") private String reasonName;
        @XmlElement(name = "note") private String note;
        @XmlElement(name = "barcode") private String barcode;
        /**
         * Marked required, so the schema asks for at least one movement_items element per
         * movement. Each item is a separate repeated element with no wrapper.
         */
        @XmlElement(name = "movement_items", required = true)
        private ArrayList<MovementItem> movementItems;
    }

    @XmlRootElement(name = "root")
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class Request {
        /**
         * Each movement is a repeated movement element directly under root, and the schema asks
         * for at least one.
         */
        @XmlElement(name = "movement", required = true)
        protected ArrayList<Movement> movements;
    }

    @WebMethod(operationName = "importMovement")
    @WebResult(name = "root")
    public ImportResponse importMovement(@WebParam(name = "root") Request request) {
        // The servlet request is read from the injected context at call time; it is null if there
        // is no servlet container.
        HttpServletRequest req = (HttpServletRequest) context.getMessageContext().get("javax.xml.ws.servlet.request");
        // Only an ImportResponse or null survives this cast; any other returned type raises
        // ClassCastException.
        return (ImportResponse) new SOAPExchangeService(req, request, Request.class, ImportResponse.class, "/anor/mxs/mkw/movement$import").run();
    }
}
