/*
 * Exposes exportStocktaking, a SOAP operation that takes optional filters on a stocktaking id and
 * on three date ranges, hands them with the HTTP request to SOAPExchangeService under the
 * stocktaking export route, and returns the Response that run() produces. Request is read from the
 * caller; Response, Stocktaking and StocktakingItem only shape the reply. No element is marked
 * required, so every element is optional in the published schema, in the request and in the reply.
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

@WebService(targetNamespace = "http://mkw.anor.greenwhite.uz/stocktaking/")
@SOAPBinding(style = SOAPBinding.Style.RPC)
public class StocktakingExport {

    /**
     * Filters come as begin/end pairs for the stocktaking date, the creation time and the
     * modification time, plus a single stocktaking_id. Each stays text; one left out stays null
     * and is passed on in that state.
     */
    @XmlRootElement(name = "root")
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class Request {

        @XmlElement(name = "stocktaking_id")
        private String stocktakingId;
        @XmlElement(name = "begin_stocktaking_date")
        private String beginStocktakingDate;
        @XmlElement(name = "end_stocktaking_date")
        private String endStocktakingDate;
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
     * One counted line. Next to the counted quantity it carries balance_quantity, income_price and
     * income_amount, all as text with no arithmetic done here.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "stocktaking_item")
    public static class StocktakingItem {

        @XmlElement(name = "stocktaking_item_id")
        private String stocktakingItemId;
        @XmlElement(name = "product_code")
        private String productCode;
        @XmlElement(name = "inventory_kind")
        private String inventoryKind;
        @XmlElement(name = "card_code")
        private String cardCode;
        @XmlElement(name = "expiry_date")
        private String expiryDate;
        @XmlElement(name = "quantity")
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
     * Header of one stocktaking in the reply. Beyond what the import side accepts it adds
     * income_batch_number and four c_ amounts, income and expense each given plain and with a
     * _base form.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "stocktaking")
    public static class Stocktaking {

        @XmlElement(name = "stocktaking_id")
        private String stocktakingId;
        @XmlElement(name = "stocktaking_number")
        private String stocktakingNumber;
        @XmlElement(name = "stocktaking_date")
        private String stocktakingDate;
        @XmlElement(name = "status")
        private String status;
        @XmlElement(name = "income_batch_number")//full number of charge
        private String incomeBatchNumber;
        @XmlElement(name = "room_code")
        private String roomCode;
        @XmlElement(name = "robot_code")
        private String robotCode;
        @XmlElement(name = "robot_person_code")
        private String robotPersonCode;
        @XmlElement(name = "warehouse_code")
        private String warehouseCode;
        @XmlElement(name = "reason_name")//for example: random selection by newly added goods
        private String reasonName;
        @XmlElement(name = "currency_code")
        private String currencyCode;
        @XmlElement(name = "note")
        private String note;
        @XmlElement(name = "barcode")
        private String barcode;
        @XmlElement(name = "c_income_amount")
        private String cIncomeAmount;
        @XmlElement(name = "c_income_amount_base")
        private String cIncomeAmountBase;
        @XmlElement(name = "c_expense_amount")
        private String cExpenseAmount;
        @XmlElement(name = "c_expense_amount_base")
        private String cExpenseAmountBase;
        /**
         * Lines are written as repeated stocktaking_items elements directly inside stocktaking,
         * one per item, with no wrapper element; a null list writes none.
         */
        @XmlElement(name = "stocktaking_items")
        private ArrayList<StocktakingItem> stocktakingItems;

    }

    @XmlRootElement
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class Response {

        /**
         * Each stocktaking becomes a sibling stocktaking element; public, but FIELD access binds
         * it the same way as the private fields.
         */
        @XmlElement(name = "stocktaking")
        public ArrayList<Stocktaking> stocktakings;

    }

    /**
     * Injected by the JAX-WS runtime and read only while a call is being served.
     */
    @Resource
    private WebServiceContext context;

    @WebMethod(operationName = "exportStocktaking")
    @WebResult(name = "root")
    public Response exportStocktaking(@WebParam(name = "root") Request request) {
        HttpServletRequest req = (HttpServletRequest) context.getMessageContext().get("javax.xml.ws.servlet.request");
        return (Response) new SOAPExchangeService(req, request, Request.class, Response.class, "/anor/mxs/mkw/stocktaking$export").run();
    }

}
