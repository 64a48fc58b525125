/*
 * Publishes exportMovement, which forwards an optional id and four begin/end pairs to
 * SOAPExchangeService under a fixed path and returns movement records with their item lines. A
 * movement has both a from side and a to side for date, room, robot, robot person and warehouse,
 * so each of these appears twice in the XML. All shapes are JAXB field-bound classes of strings.
 * The injected context supplies the servlet request for each call.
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

@WebService(targetNamespace = "http://mkw.anor.greenwhite.uz/movement/")
@SOAPBinding(style = SOAPBinding.Style.RPC)
public class MovementExport {

    @Resource
    private WebServiceContext context;

    /**
     * The four begin/end pairs are independent of each other. Any element omitted from the message
     * leaves its field null, and the object is forwarded with those nulls.
     */
    @XmlRootElement(name = "root")
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class Request {
        @XmlElement(name = "movement_id") private String movementId;

        @XmlElement(name = "begin_from_movement_date") private String beginFromMovementDate;
        @XmlElement(name = "end_from_movement_date") private String endFromMovementDate;

        @XmlElement(name = "begin_to_movement_date") private String beginToMovementDate;
        @XmlElement(name = "end_to_movement_date") private String endToMovementDate;

        @XmlElement(name = "begin_created_on") private String beginCreatedOn;
        @XmlElement(name = "end_created_on") private String endCreatedOn;

        @XmlElement(name = "begin_modified_on") private String beginModifiedOn;
        @XmlElement(name = "end_modified_on") private String endModifiedOn;
    }

    /**
     * Unlike the input and purchase items, a movement item has no price, margin or VAT elements,
     * but it does carry batch_number.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name="movement_item")
    public static class MovementItem {
        @XmlElement(name = "movement_item_id") private String movementItemId;
        @XmlElement(name = "product_code") private String productCode;

        @XmlElement(name = "inventory_kind") private String inventoryKind;
        @XmlElement(name = "card_code") private String cardCode;
        @XmlElement(name = "expiry_date") private String expiryDate;

        @XmlElement(name = "quantity") private String quantity;
        @XmlElement(name = "batch_number") private String batchNumber;
    }

    /**
     * Its schema type name is movement_result, which differs from the movement type name used by
     * the import service in the same namespace.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "movement_result")
    public static class Movement {
        @XmlElement(name = "movement_id") private String movementId;
        @XmlElement(name = "status") private String status;
        @XmlElement(name = "movement_number") private String movementNumber;

        @XmlElement(name = "from_movement_date") private String fromMovementDate;
        @XmlElement(name = "to_movement_date") private String toMovementDate;

        @XmlElement(name = "request_number") private String requestNumber;
        @XmlElement(name = "from_room_code") private String fromRoomCode;
        @XmlElement(name = "from_robot_code") private String fromRobotCode;

        @XmlElement(name = "from_robot_person_code") private String fromRobotPersonCode;
        @XmlElement(name = "to_room_code") private String toRoomCode;
        @XmlElement(name = "to_robot_code") private String toRobotCode;
        @XmlElement(name = "to_robot_person_code") private String toRobotPersonCode;
        @XmlElement(name = "from_warehouse_code") private String fromWarehouseCode;
        @XmlElement(name = "to_warehouse_code") private String toWarehouseCode;
        @XmlElement(name = "reason_name") private String reasonName;
        @XmlElement(name = "note") private String note;
        @XmlElement(name = "barcode") private String barcode;

        /**
         * Written as one repeated movement_items element per item, with no wrapper. A null or
         * empty list emits nothing.
         */
        @XmlElement(name = "movement_items")
        private ArrayList<MovementItem> movementItems;
    }


    /**
     * The returned part is named root by WebResult. Inside it, each movement is a repeated
     * movement element.
     */
    @XmlRootElement
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class Response {
        @XmlElement(name = "movement")
        public ArrayList<Movement> movements;
    }

    @WebMethod(operationName = "exportMovement")
    @WebResult(name = "root")
    public Response exportMovement(@WebParam(name = "root") Request request) {
        // Fetched per call from the injected context; this is null outside a servlet container.
        HttpServletRequest req = (HttpServletRequest) context.getMessageContext().get("javax.xml.ws.servlet.request");
        // A result of any type other than Response makes this cast throw ClassCastException; a
        // null result is returned as null.
        return (Response) new SOAPExchangeService(req, request, Request.class, Response.class, "/anor/mxs/mkw/movement$export").run();
    }
}
