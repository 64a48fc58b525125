/*
 * Exposes importStocktaking, a SOAP operation that takes a batch of stocktaking documents as XML
 * and hands them, with the raw HTTP request, to SOAPExchangeService under the stocktaking import
 * route. Request holds the stocktakings, each Stocktaking holds its header and counted lines, and
 * the ImportResponse from run() goes back to the caller.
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

@WebService(targetNamespace = "http://mkw.anor.greenwhite.uz/stocktaking/")
@SOAPBinding(style = SOAPBinding.Style.RPC)
public class StocktakingImport {

    /**
     * One counted line. Line id, product, inventory kind and quantity are required; batch, balance
     * and income values are optional text.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "stocktaking_item")
    public static class StocktakingItem {

        @XmlElement(name = "stocktaking_item_id", required = true)
        private String stocktakingItemId;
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
        @XmlElement(name = "balance_quantity")
        private String balanceQuantity;
        @XmlElement(name = "income_price")
        private String incomePrice;
        @XmlElement(name = "income_amount")
        private String incomeAmount;

    }

    /**
     * Header of one stocktaking. Compared with the export shape it has no income_batch_number and
     * no c_ amounts; id, number, date, room, warehouse and currency are required.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "stocktaking")
    public static class Stocktaking {

        @XmlElement(name = "stocktaking_id", required = true)
        private String stocktakingId;
        @XmlElement(name = "stocktaking_number", required = true)
        private String stocktakingNumber;
        @XmlElement(name = "stocktaking_date", required = true)
        private String stocktakingDate;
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
        @XmlElement(name = "reason_name")//for example: random selection by newly added goods
        private String reasonName;
        @XmlElement(name = "currency_code", required = true)
        private String currencyCode;
        @XmlElement(name = "note")
        private String note;
        @XmlElement(name = "barcode")
        private String barcode;
        /**
         * Required, so at least one line is expected; each line is its own stocktaking_items
         * element directly inside stocktaking.
         */
        @XmlElement(name = "stocktaking_items", required = true)
        private ArrayList<StocktakingItem> stocktakingItems;

    }

    /**
     * Root of the call, named root, the same name the operation gives its parameter part.
     */
    @XmlRootElement(name = "root")
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class Request {

        /**
         * Each stocktaking is a repeated stocktaking element under root; the schema expects at
         * least one.
         */
        @XmlElement(name = "stocktaking", required = true)
        protected ArrayList<Stocktaking> stocktakings;

    }

    /**
     * Injected by the JAX-WS runtime; only meaningful inside a running call.
     */
    @Resource
    private WebServiceContext context;

    @WebMethod(operationName = "importStocktaking")
    @WebResult(name = "root")
    public ImportResponse importStocktaking(@WebParam(name = "root") Request request) {
        HttpServletRequest req = (HttpServletRequest) context.getMessageContext().get("javax.xml.ws.servlet.request");
        return (ImportResponse) new SOAPExchangeService(req, request, Request.class, ImportResponse.class, "/anor/mxs/mkw/stocktaking$import").run();
    }

}
