/*
 * Exposes one SOAP operation, importReturn, which accepts a batch of return documents with their
 * items, bound by JAXB into the nested classes. The method forwards the bound Request and the
 * servlet request to SOAPExchangeService for the return$import path and returns the result as an
 * ImportResponse. The nested types hold only string fields and schema required flags. The header
 * requires more elements than PurchaseImport does: contract_code, purchase_id and warehouse_code
 * are mandatory here.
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
        targetNamespace = "http://mkw.mxsx.anor.greenwhite.uz/return/")
@SOAPBinding(
        style = SOAPBinding.Style.RPC
)
public class ReturnImport {


    /**
     * Injected by the JAX-WS container; importReturn reads it, so calls must arrive through the
     * container.
     */
    @Resource
    private WebServiceContext context;

    /**
     * FIELD access binds the private fields directly; every value, including quantity, price and
     * VAT, is kept as unparsed text.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "return_item")
    public static class ReturnItem {
        @XmlElement(name = "external_id")
        private String externalId;
        /**
         * Required in the schema only; JAXB unmarshalling does not reject a missing element unless
         * a schema is attached for validation.
         */
        @XmlElement(name = "return_item_id", required = true)
        private String returnItemId;
        /**
         * Links to a purchase item or input item are optional at item level, even though the
         * header requires purchase_id.
         */
        @XmlElement(name = "purchase_item_id")
        private String purchaseItemId;
        @XmlElement(name = "input_id")
        private String inputId;
        @XmlElement(name = "input_item_id")
        private String inputItemId;
        @XmlElement(name = "inventory_kind", required = true)
        private String inventoryKind;
        @XmlElement(name = "on_balance")
        private String onBalance;
        @XmlElement(name = "product_code", required = true)
        private String productCode;
        @XmlElement(name = "serial_number")
        private String serialNumber;
        @XmlElement(name = "card_code")
        private String cardCode;
        @XmlElement(name = "expiry_date")
        private String expiryDate;
        @XmlElement(name = "quantity", required = true)
        private String quantity;
        @XmlElement(name = "price", required = true)
        private String price;
        @XmlElement(name = "margin_kind")
        private String marginKind;
        @XmlElement(name = "margin_value")
        private String marginValue;
        @XmlElement(name = "vat_percent")
        private String vatPercent;
        @XmlElement(name = "vat_amount")
        private String vatAmount;
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "return")
    public static class Return {
        @XmlElement(name = "external_id")
        private String externalId;
        @XmlElement(name = "return_id")
        private String returnId;
        @XmlElement(name = "filial_code")
        private String filialCode;
        @XmlElement(name = "return_number", required = true)
        private String returnNumber;
        @XmlElement(name = "return_time", required = true)
        private String returnTime;
        @XmlElement(name = "room_code", required = true)
        private String roomCode;
        @XmlElement(name = "robot_code")
        private String robotCode;
        @XmlElement(name = "robot_person_code")
        private String robotPersonCode;
        @XmlElement(name = "supplier_code", required = true)
        private String supplierCode;
        @XmlElement(name = "owner_person_code")
        private String ownerPersonCode;
        @XmlElement(name = "contract_code", required = true)
        private String contractCode;
        @XmlElement(name = "currency_code", required = true)
        private String currencyCode;
        /**
         * Required, so every imported return names the purchase it belongs to, while its own
         * return_id may be absent.
         */
        @XmlElement(name = "purchase_id", required = true)
        private String purchaseId;
        @XmlElement(name = "warehouse_code", required = true)
        private String warehouseCode;
        @XmlElement(name = "reason_code")
        private String reasonCode;
        @XmlElement(name = "invoice_number")
        private String invoiceNumber;
        @XmlElement(name = "invoice_date")
        private String invoiceDate;
        @XmlElement(name = "note")
        private String note;
        @XmlElement(name = "status")
        private String status;
        /**
         * Items repeat as sibling return_items elements with no wrapper element around them.
         */
        @XmlElement(name = "return_items", required = true)
        private ArrayList<ReturnItem> returnItems;
    }

    @XmlRootElement(name = "root")
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class Request {

        /**
         * Returns repeat as sibling return elements directly under the root part.
         */
        @XmlElement(name = "return", required = true)
        protected ArrayList<Return> returns;
    }

    @WebMethod(operationName = "importReturn")
    @WebResult(name = "root")
    public ImportResponse importReturn(@WebParam(name = "root") Request request) {
        // This gives null when the endpoint is not running under a servlet container, and that
        // null is handed to the service.
        HttpServletRequest httpRequest = (HttpServletRequest) context.getMessageContext().get("javax.xml.ws.servlet.request");
        // Sends the batch to the return$import path; run()'s result must be an ImportResponse, or
        // the cast throws ClassCastException.
        return (ImportResponse) new SOAPExchangeService(httpRequest, request, Request.class, ImportResponse.class, "/anor/mxsx/mkw/return$import").run();
    }
}
