/*
 * Exposes one SOAP operation, importPurchase, which accepts a batch of purchases with their items,
 * bound by JAXB into the nested classes. It forwards the whole bound Request, with the servlet
 * request, to SOAPExchangeService for the purchase$import path. The nested types only fix the XML
 * shape and mark which elements the schema requires. The endpoint shares its target namespace and
 * the type names purchase and purchase_item with PurchaseExport, but declares its own fields and
 * required flags.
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
        targetNamespace = "http://mkw.mxsx.anor.greenwhite.uz/purchase/")
@SOAPBinding(
        style = SOAPBinding.Style.RPC
)
public class PurchaseImport {

    /**
     * Injected by the JAX-WS container; importPurchase depends on it, so the endpoint must be
     * called through the container.
     */
    @Resource
    private WebServiceContext context;

    /**
     * FIELD access binds private fields without accessors; quantities, prices, VAT and dates all
     * stay strings with no parsing here.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "purchase_item")
    public static class PurchaseItem {
        @XmlElement(name = "external_id")
        private String externalId;
        /**
         * Required in the generated schema only; JAXB does not enforce required on unmarshal
         * unless schema validation is switched on.
         */
        @XmlElement(name = "purchase_item_id", required = true)
        private String purchaseItemId;
        @XmlElement(name = "order_item_id")
        private String orderItemId;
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
        /**
         * Price is required here, while the export type of the same name leaves every element
         * optional.
         */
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
    @XmlType(name = "purchase")
    public static class Purchase {
        @XmlElement(name = "external_id")
        private String externalId;
        /**
         * purchase_id is optional while purchase_time, room_code, supplier_code, currency_code and
         * posted are required, so a new purchase can arrive without an identifier.
         */
        @XmlElement(name = "purchase_id")
        private String purchaseId;
        @XmlElement(name = "filial_code")
        private String filialCode;
        @XmlElement(name = "purchase_time", required = true)
        private String purchaseTime;
        @XmlElement(name = "purchase_number")
        private String purchaseNumber;
        @XmlElement(name = "order_id")
        private String orderId;
        @XmlElement(name = "room_code", required = true)
        private String roomCode;
        @XmlElement(name = "robot_code")
        private String robotCode;
        @XmlElement(name = "robot_person_code")
        private String robotPersonCode;
        @XmlElement(name = "input_date")
        private String inputDate;
        @XmlElement(name = "supplier_code", required = true)
        private String supplierCode;
        @XmlElement(name = "contract_code")
        private String contractCode;
        @XmlElement(name = "currency_code", required = true)
        private String currencyCode;
        @XmlElement(name = "invoice_number")
        private String invoiceNumber;
        @XmlElement(name = "invoice_date")
        private String invoiceDate;
        @XmlElement(name = "total_margin_kind")
        private String totalMarginKind;
        @XmlElement(name = "total_margin_value")
        private String totalMarginValue;
        @XmlElement(name = "note")
        private String note;
        @XmlElement(name = "warehouse_code")
        private String warehouseCode;
        @XmlElement(name = "status_code")
        private String statusCode;
        @XmlElement(name = "posted", required = true)
        private String posted;
        /**
         * Each item is its own repeated purchase_items element; there is no separate wrapper
         * around the list.
         */
        @XmlElement(name = "purchase_items", required = true)
        private ArrayList<PurchaseItem> purchaseItems;
    }

    @XmlRootElement(name = "root")
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class Request {

        /**
         * Purchases repeat as sibling purchase elements directly under the root part.
         */
        @XmlElement(name = "purchase", required = true)
        protected ArrayList<Purchase> purchases;
    }

    @WebMethod(operationName = "importPurchase")
    @WebResult(name = "root")
    public ImportResponse importPurchase(@WebParam(name = "root") Request request) {
        // Without a servlet container this lookup gives null, and that null is passed to the
        // service.
        HttpServletRequest httpRequest = (HttpServletRequest) context.getMessageContext().get("javax.xml.ws.servlet.request");
        // Sends the bound batch to the purchase$import path; run()'s result must be an
        // ImportResponse, or the cast throws ClassCastException.
        return (ImportResponse) new SOAPExchangeService(httpRequest, request, Request.class, ImportResponse.class, "/anor/mxsx/mkw/purchase$import").run();
    }

}
