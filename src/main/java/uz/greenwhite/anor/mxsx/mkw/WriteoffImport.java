/*
 * Publishes a SOAP operation that takes write-off documents with their lines and passes them on
 * for import. JAXB builds Request, which goes with the servlet request to SOAPExchangeService
 * under the write-off import route. The result of run() is cast to ImportResponse. Required flags
 * mark which elements the generated schema demands, on documents and lines alike.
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

/**
 * Same namespace as WriteoffExport; the operation names keep the two apart.
 */
@WebService(targetNamespace = "http://mkw.mxsx.anor.greenwhite.uz/writeoff/")
@SOAPBinding(style = SOAPBinding.Style.RPC)
public class WriteoffImport {
    @Resource
    private WebServiceContext context;

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "writeoff_item")
    public static class WriteoffItem {
        @XmlElement(name = "external_id")
        private String externalId;

        /**
         * writeoff_item_id, inventory_kind, product_code and quantity are required on each line;
         * serial, card, expiry and batch are optional and stay null when absent.
         */
        @XmlElement(name = "writeoff_item_id", required = true)
        private String writeoffItemId;

        @XmlElement(name = "inventory_kind", required = true)
        private String inventoryKind;

        @XmlElement(name = "product_code", required = true)
        private String productCode;

        @XmlElement(name = "serial_number")
        private String serialNumber;

        @XmlElement(name = "card_code")
        private String cardCode;

        @XmlElement(name = "expiry_date")
        private String expiryDate;

        @XmlElement(name = "batch_number")
        private String batchNumber;

        /**
         * quantity is the only figure a line sends; it is text and is not parsed here.
         */
        @XmlElement(name = "quantity", required = true)
        private String quantity;
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "writeoff")
    public static class Writeoff {
        /**
         * The identifiers and filial_code are optional, so one class serves documents sent with or
         * without them.
         */
        @XmlElement(name = "external_id")
        private String externalId;

        @XmlElement(name = "writeoff_id")
        private String writeoffId;

        @XmlElement(name = "filial_code")
        private String filialCode;

        /**
         * Number, date, room, warehouse and currency are required in the schema; none of them is
         * checked in this class.
         */
        @XmlElement(name = "writeoff_number", required = true)
        private String writeoffNumber;

        @XmlElement(name = "writeoff_date", required = true)
        private String writeoffDate;

        @XmlElement(name = "room_code", required = true)
        private String roomCode;

        @XmlElement(name = "robot_code")
        private String robotCode;

        @XmlElement(name = "robot_person_code")
        private String robotPersonCode;

        @XmlElement(name = "warehouse_code", required = true)
        private String warehouseCode;

        @XmlElement(name = "currency_code", required = true)
        private String currencyCode;

        @XmlElement(name = "reason_code")
        private String reasonCode;

        @XmlElement(name = "note")
        private String note;

        @XmlElement(name = "status")
        private String status;

        /**
         * Required and unwrapped: one writeoff_items element per line, with at least one demanded
         * by the schema.
         */
        @XmlElement(name = "writeoff_items", required = true)
        private ArrayList<WriteoffImport.WriteoffItem> writeoffItems;
    }

    @XmlRootElement(name = "root")
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class Request {
        /**
         * Protected field bound by FIELD access; each document is a repeated writeoff element, and
         * the schema asks for at least one.
         */
        @XmlElement(name = "writeoff", required = true)
        protected ArrayList<WriteoffImport.Writeoff> writeoffs;
    }

    @WebMethod(operationName = "importWriteoff")
    @WebResult(name = "root")
    public ImportResponse importWriteoff(@WebParam(name = "root") WriteoffImport.Request request) {
        // Same servlet-request lookup as the other endpoints; null outside a servlet container.
        HttpServletRequest httpRequest = (HttpServletRequest) context.getMessageContext().get("javax.xml.ws.servlet.request");
        // The route ending in $import marks this as the import call; a result from run() that is
        // not an ImportResponse fails the cast.
        return (ImportResponse) new SOAPExchangeService(httpRequest, request, Request.class, ImportResponse.class,
                "/anor/mxsx/mkw/writeoff$import").run();
    }
}
