/*
 * Publishes a SOAP operation that returns write-off documents filtered by the request, in the same
 * shape as the stocktaking export. The filters are bound to Request and passed with the servlet
 * request to SOAPExchangeService under the write-off export route. The result of run() is cast to
 * Response. Each Writeoff carries its own list of WriteoffItem lines, and every value travels as a
 * string.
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

/**
 * Uses its own namespace, apart from the stocktaking endpoints; in RPC style both the parameter
 * and the result parts are named root.
 */
@WebService(targetNamespace = "http://mkw.mxsx.anor.greenwhite.uz/writeoff/")
@SOAPBinding(style = SOAPBinding.Style.RPC)
public class WriteoffExport {
    /**
     * Injected by the JAX-WS runtime and read only inside exportWriteoff, where it resolves to the
     * current call.
     */
    @Resource
    private WebServiceContext context;

    /**
     * Wrapper type, so a list of codes can be sent as repeated filial_codes elements, each with
     * one filial_code child, while Request also takes a single filial_code directly.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "filial_code")
    public static class FilialCodes {
        @XmlElement(name = "filial_code")
        private String filialCode;

    }

    @XmlRootElement(name = "root")
    @XmlAccessorType(XmlAccessType.FIELD)

    public static class Request {

        /**
         * Unwrapped list: three codes arrive as three filial_codes elements.
         */
        @XmlElement(name = "filial_codes")
        private ArrayList<WriteoffExport.FilialCodes> filialCodes;

        @XmlElement(name = "filial_code")
        private String filialCode;

        @XmlElement(name = "external_id")
        private String externalId;

        @XmlElement(name = "writeoff_id")
        private String writeoffId;

        /**
         * None of the filters is required, so an empty root element gives a Request with every
         * field null; how that filters is decided outside this class.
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
    @XmlType(name = "writeoff_item")
    public static class WriteoffItem {

        @XmlElement(name = "external_id")
        private String externalId;

        @XmlElement(name = "writeoff_item_id")
        private String writeoffItemId;

        @XmlElement(name = "inventory_kind")
        private String inventoryKind;

        @XmlElement(name = "product_code")
        private String productCode;

        @XmlElement(name = "serial_number")
        private String serialNumber;

        @XmlElement(name = "card_code")
        private String cardCode;

        @XmlElement(name = "expiry_date")
        private String expiryDate;

        /**
         * Write-off lines carry only quantity; there is no balance_quantity or price element as on
         * stocktaking items.
         */
        @XmlElement(name = "quantity")
        private String quantity;

        @XmlElement(name = "batch_number")
        private String batchNumber;
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "writeoff")
    public static class Writeoff {

        @XmlElement(name = "filial_code")
        private String filialCode;

        @XmlElement(name = "external_id")
        private String externalId;

        @XmlElement(name = "writeoff_id")
        private String writeoffId;

        @XmlElement(name = "status")
        private String status;

        @XmlElement(name = "writeoff_number")
        private String writeoffNumber;

        @XmlElement(name = "writeoff_date")
        private String writeoffDate;

        @XmlElement(name = "room_code")
        private String roomCode;

        @XmlElement(name = "robot_code")
        private String robotCode;

        @XmlElement(name = "robot_person_code")
        private String robotPersonCode;

        @XmlElement(name = "currency_code")
        private String currencyCode;

        @XmlElement(name = "warehouse_code")
        private String warehouseCode;

        @XmlElement(name = "reason_code")
        private String reasonCode;

        @XmlElement(name = "note")
        private String note;

        @XmlElement(name = "barcode")
        private String barcode;

        /**
         * c_amount and c_amount_base are export-only; WriteoffImport.Writeoff has no such
         * elements.
         */
        @XmlElement(name = "c_amount")
        private String cAmount;

        @XmlElement(name = "c_amount_base")
        private String cAmountBase;

        /**
         * Each line is a repeated writeoff_items element inside its writeoff.
         */
        @XmlElement(name = "writeoff_items")
        private ArrayList<WriteoffExport.WriteoffItem> writeoffItems;

    }

    @XmlRootElement
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class Response {
        /**
         * Public and unwrapped; each document becomes a repeated writeoff element, and none when
         * the list is null or empty.
         */
        @XmlElement(name = "writeoff")
        public ArrayList<WriteoffExport.Writeoff> writeoffs;
    }

    @WebMethod(operationName = "exportWriteoff")
    @WebResult(name = "root")
    public WriteoffExport.Response exportWriteoff(@WebParam(name = "root") WriteoffExport.Request request) {
        // Standard JAX-WS servlet-request key; null outside a servlet container.
        HttpServletRequest httpRequest = (HttpServletRequest) context.getMessageContext().get("javax.xml.ws.servlet.request");
        // Apart from the classes, the route ending in $export is the only argument that differs
        // from the import call; the cast throws if run() returns anything but a Response.
        return (Response) new SOAPExchangeService(httpRequest, request, Request.class, Response.class,
                "/anor/mxsx/mkw/writeoff$export").run();
    }
}
