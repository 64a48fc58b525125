/*
 * Publishes a SOAP operation that accepts one or more stocktaking documents, each with its item
 * lines, and passes them on for import. JAXB fills Request from the call, and the servlet request
 * is read from the message context. Both go to SOAPExchangeService with a route of their own.
 * Whatever run() yields is cast to ImportResponse and returned as the "root" part.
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
 * Shares its target namespace with StocktakingExport, so the two endpoints differ by operation
 * name and route rather than by namespace.
 */
@WebService(targetNamespace = "http://mkw.mxsx.anor.greenwhite.uz/stocktaking/")
@SOAPBinding(style = SOAPBinding.Style.RPC)
public class StocktakingImport {

    @Resource
    private WebServiceContext context;

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "stocktaking_item")
    public static class StocktakingItem {
        @XmlElement(name = "external_id")
        private String externalId;

        /**
         * required = true sets minOccurs 1 in the generated schema; JAXB does not validate on
         * unmarshal by default, so an unmarshalled object can still hold null here.
         */
        @XmlElement(name = "stocktaking_item_id", required = true)
        private String stocktakingItemId;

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
         * Among the figures only balance_quantity is required; quantity and income_amount, present
         * on export items, have no element here.
         */
        @XmlElement(name = "balance_quantity", required = true)
        private String balanceQuantity;

        @XmlElement(name = "income_price")
        private String incomePrice;
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "stocktaking")
    public static class Stocktaking {
        /**
         * external_id and stocktaking_id are both optional, so a caller may send either, both or
         * neither; which one identifies the document is not decided in this class.
         */
        @XmlElement(name = "external_id")
        private String externalId;

        @XmlElement(name = "stocktaking_id")
        private String stocktakingId;

        @XmlElement(name = "filial_code")
        private String filialCode;

        /**
         * Number, date, room, warehouse and currency are required in the schema; the date is a
         * string and its format is not checked here.
         */
        @XmlElement(name = "stocktaking_number", required = true)
        private String stocktakingNumber;

        @XmlElement(name = "stocktaking_date", required = true)
        private String stocktakingDate;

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
         * Required and unwrapped: each item is one repeated stocktaking_items element, and the
         * schema asks for at least one.
         */
        @XmlElement(name = "stocktaking_items", required = true)
        private ArrayList<StocktakingItem> stocktakingItems;
    }

    @XmlRootElement(name = "root")
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class Request {
        /**
         * Protected rather than private, but FIELD access binds it the same way; each document is
         * a repeated stocktaking element under root.
         */
        @XmlElement(name = "stocktaking", required = true)
        protected ArrayList<Stocktaking> stocktakings;
    }

    @WebMethod(operationName = "importStocktaking")
    @WebResult(name = "root")
    public ImportResponse importStocktaking(@WebParam(name = "root") Request request) {
        // Same lookup as the export endpoint; null when not running in a servlet container.
        HttpServletRequest httpRequest = (HttpServletRequest) context.getMessageContext().get("javax.xml.ws.servlet.request");
        // ImportResponse is both the declared reply type and the cast target, so a different
        // object from run() fails with ClassCastException.
        return (ImportResponse) new SOAPExchangeService(httpRequest, request, Request.class, ImportResponse.class,
                "/anor/mxsx/mkw/stocktaking$import").run();
    }
}
