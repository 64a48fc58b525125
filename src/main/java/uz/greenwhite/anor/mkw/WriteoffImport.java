/*
 * Exposes the importWriteoff SOAP operation, where the caller sends a root part holding one or
 * more writeoff elements, each with its writeoff_items. JAX-WS unmarshals these into Request, and
 * the method forwards the servlet request, that object, the Request class, the ImportResponse
 * class and a fixed path to SOAPExchangeService. It returns whatever run() yields. The classes
 * mirror those of WriteoffExport in namespace and type names but carry only inputs, without
 * barcode, amounts or balance_quantity.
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
import uz.greenwhite.biruni.ws.ImportResponse;

@WebService(targetNamespace = "http://mkw.anor.greenwhite.uz/writeoff/")
@SOAPBinding(style = SOAPBinding.Style.RPC)
public class WriteoffImport {

    @Resource
    private WebServiceContext context;

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "writeoff_item")
    public static class WriteoffItem {

        /**
         * required = true makes the element mandatory (minOccurs 1) in the generated schema; plain
         * JAXB unmarshalling does not reject a message that omits it, so the field can still
         * arrive null.
         */
        @XmlElement(name = "writeoff_item_id", required = true)
        private String writeoffItemId;
        @XmlElement(name = "product_code", required = true)
        private String productCode;
        @XmlElement(name = "inventory_kind", required = true)
        private String inventoryKind;
        @XmlElement(name = "card_code")
        private String cardCode;
        @XmlElement(name = "expiry_date")
        private String expiryDate;
        @XmlElement(name = "quantity", required = true)
        private String quantity;
        @XmlElement(name = "batch_number")
        private String batchNumber;
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "writeoff")
    public static class Writeoff {

        /**
         * At writeoff level, id, number, date, room, warehouse, currency and the item list are
         * required elements; status, robot, robot person, reason and note may be left out.
         */
        @XmlElement(name = "writeoff_id", required = true)
        private String writeoffId;
        @XmlElement(name = "writeoff_number", required = true)
        private String writeoffNumber;
        @XmlElement(name = "writeoff_date", required = true)
        private String writeoffDate;
        @XmlElement(name = "status")
        private String status;
        @XmlElement(name = "room_code", required = true)
        private String roomCode;
        @XmlElement(name = "robot_code")
        private String robotCode;
        @XmlElement(name = "robot_person_code")
        private String robotPersonCode;
        @XmlElement(name = "warehouse_code", required = true)
        private String warehouseCode;
        @XmlElement(name = "reason_name")
        private String reasonName;
        @XmlElement(name = "currency_code", required = true)
        private String currencyCode;
        @XmlElement(name = "note")
        private String note;
        /**
         * Each item arrives as its own writeoff_items element, with no wrapper around the list.
         */
        @XmlElement(name = "writeoff_items", required = true)
        private ArrayList<WriteoffItem> writeoffItems;
    }

    @XmlRootElement(name = "root")
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class Request {

        /**
         * Using protected instead of private does not change binding, because FIELD access binds
         * fields of any visibility.
         */
        @XmlElement(name = "writeoff", required = true)
        protected ArrayList<Writeoff> writeoffs;
    }

    @WebMethod(operationName = "importWriteoff")
    @WebResult(name = "root")
    public ImportResponse importWriteoff(@WebParam(name = "root") Request request) {
        HttpServletRequest httpRequest = (HttpServletRequest) context.getMessageContext().get(MessageContext.SERVLET_REQUEST);
        // This is the same hand-off as on the export side, except that the expected result class
        // is ImportResponse, which the order import endpoint also uses.
        return (ImportResponse) new SOAPExchangeService(httpRequest, request, Request.class, ImportResponse.class, "/anor/mxs/mkw/writeoff$import").run();
    }
}
