/*
 * Publishes a SOAP operation that returns stocktaking documents matching filters sent by the
 * caller. JAXB turns the request XML into Request. That object and the current servlet request go
 * to SOAPExchangeService under a fixed route. The object run() returns is cast to Response and
 * marshalled back. The nested classes hold no logic; they only fix the element names and nesting
 * of the request and the reply.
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

@WebService(targetNamespace = "http://mkw.mxsx.anor.greenwhite.uz/stocktaking/")
@SOAPBinding(style = SOAPBinding.Style.RPC)
public class StocktakingExport {
    /**
     * Injected by the JAX-WS runtime; getMessageContext() on it answers for the call currently
     * being served, so one field serves concurrent requests.
     */
    @Resource
    private WebServiceContext context;

    /**
     * FIELD access makes JAXB bind the private fields directly, so this and every class below
     * needs no getters or setters.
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
         * With no element wrapper, each list entry is written as its own repeated filial_codes
         * element holding one filial_code child, so two codes give two filial_codes elements.
         */
        @XmlElement(name = "filial_codes")
        private ArrayList<StocktakingExport.FilialCodes> filialCodes;

        /**
         * Both filial_code and filial_codes may be sent; this class does not decide how they
         * combine and passes both on unchanged inside the request object.
         */
        @XmlElement(name = "filial_code")
        private String filialCode;

        @XmlElement(name = "external_id")
        private String externalId;

        @XmlElement(name = "stocktaking_id")
        private String stocktakingId;

        /**
         * Created and modified bounds come in begin/end pairs as plain strings; nothing here
         * parses them, and an absent element leaves its field null.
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
    @XmlType(name = "stocktaking_item")
    public static class StocktakingItem {
        @XmlElement(name = "external_id")
        private String externalId;

        @XmlElement(name = "stocktaking_item_id")
        private String stocktakingItemId;

        @XmlElement(name = "product_code")
        private String productCode;

        @XmlElement(name = "serial_number")
        private String serialNumber;

        @XmlElement(name = "inventory_kind")
        private String inventoryKind;

        @XmlElement(name = "card_code")
        private String cardCode;

        @XmlElement(name = "expiry_date")
        private String expiryDate;

        /**
         * Export items carry both balance_quantity and quantity, plus income_amount beside
         * income_price; the import item has no quantity or income_amount element.
         */
        @XmlElement(name = "balance_quantity")
        private String balanceQuantity;

        @XmlElement(name = "quantity")
        private String quantity;

        @XmlElement(name = "batch_number")
        private String batchNumber;

        @XmlElement(name = "income_price")
        private String incomePrice;

        @XmlElement(name = "income_amount")
        private String incomeAmount;
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "stocktaking")
    public static class Stocktaking {
        @XmlElement(name = "filial_code")
        private String filialCode;

        @XmlElement(name = "external_id")
        private String externalId;

        @XmlElement(name = "stocktaking_id")
        private String stocktakingId;

        @XmlElement(name = "status")
        private String status;

        @XmlElement(name = "stocktaking_number")
        private String stocktakingNumber;

        @XmlElement(name = "stocktaking_date")
        private String stocktakingDate;

        @XmlElement(name = "income_batch_number")
        private String incomeBatchNumber;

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
         * The c_ amount fields exist only on the export side; StocktakingImport.Stocktaking has no
         * matching elements.
         */
        @XmlElement(name = "c_income_amount")
        private String cIncomeAmount;

        @XmlElement(name = "c_income_amount_base")
        private String cIncomeAmountBase;

        @XmlElement(name = "c_expense_amount")
        private String cExpenseAmount;

        @XmlElement(name = "c_expense_amount_base")
        private String cExpenseAmountBase;

        /**
         * Same unwrapped-list rule: each item is a repeated stocktaking_items element nested
         * inside its stocktaking.
         */
        @XmlElement(name = "stocktaking_items")
        private ArrayList<StocktakingExport.StocktakingItem> stocktakingItems;
    }

    @XmlRootElement
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class Response {
        /**
         * Public and unwrapped, so each document is a repeated stocktaking element; a null or
         * empty list produces none.
         */
        @XmlElement(name = "stocktaking")
        public ArrayList<StocktakingExport.Stocktaking> stocktakings;
    }

    @WebMethod(operationName = "exportStocktaking")
    @WebResult(name = "root")
    public StocktakingExport.Response exportStocktaking(@WebParam(name = "root") StocktakingExport.Request request) {
        // The key is the standard JAX-WS servlet-request property; outside a servlet container it
        // is absent and httpRequest ends up null.
        HttpServletRequest httpRequest = (HttpServletRequest) context.getMessageContext().get("javax.xml.ws.servlet.request");
        // Both the request and reply classes are handed over, and the route string sets this call
        // apart from the other operations; the cast throws ClassCastException if run() yields
        // anything but a Response.
        return (Response) new SOAPExchangeService(httpRequest, request, Request.class, Response.class,
                "/anor/mxsx/mkw/stocktaking$export").run();
    }}
