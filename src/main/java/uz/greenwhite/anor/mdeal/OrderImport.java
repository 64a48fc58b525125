/*
 * Exposes the importOrder SOAP operation, which accepts a list of orders with their product lines
 * and answers with the shared ImportResponse type. The method takes the servlet request from the
 * JAX-WS message context. It passes that request, the unmarshalled Request, the Request and
 * ImportResponse classes and the path "/anor/mxs/mdeal/order$import" to SOAPExchangeService, and
 * returns the result of run. The nested classes describe only the incoming XML, and fields marked
 * required are flagged as mandatory in the generated schema. Unlike the export shape, Order here
 * has no total_amount or payment_type_code.
 */
package uz.greenwhite.anor.mdeal;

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

@SOAPBinding(style = SOAPBinding.Style.RPC)
@WebService(targetNamespace = "http://mdeal.anor.greenwhite.uz/order/")
public class OrderImport {

    /**
     * The container sets this for each invocation, and it refers to the request being handled at
     * that moment, which is why getMessageContext is called inside importOrder.
     */
    @Resource
    private WebServiceContext context;

    @WebMethod(operationName = "importOrder")
    @WebResult(name = "root")
    public ImportResponse importOrder(@WebParam(name = "root") Request request) {
        // The servlet request is only available this way when the service runs under a servlet
        // container.
        HttpServletRequest httpServletRequest
                = (HttpServletRequest) context.getMessageContext().get(MessageContext.SERVLET_REQUEST);
        // Passing ImportResponse.class tells the exchange service which type to build, and a
        // differently typed result would fail at this cast.
        return (ImportResponse) new SOAPExchangeService(httpServletRequest, request, Request.class, ImportResponse.class, "/anor/mxs/mdeal/order$import").run();
    }

    @XmlRootElement(name = "root")
    @XmlAccessorType(value = XmlAccessType.FIELD)
    public static class Request {

        /**
         * Each order element under root adds one entry; for example, two order elements give a
         * list of size two. If no order element reaches unmarshalling, the list stays null.
         */
        @XmlElement(name = "order", required = true)
        protected ArrayList<Order> orders;

        public Request() {
        }
    }

    /**
     * Seven elements are required: deal_id, delivery_date, room_code, robot_code, deal_time,
     * status and person_code. The rest, currency_code included, may be omitted, and their fields
     * are then null.
     */
    @XmlAccessorType(value = XmlAccessType.FIELD)
    @XmlType(name = "order")
    public static class Order {

        @XmlElement(name = "deal_id", required = true)
        private String dealId;

        @XmlElement(name = "subfilial_code")
        private String subfilialCode;

        @XmlElement(name = "delivery_number")
        private String deliveryNumber;

        @XmlElement(name = "delivery_date", required = true)
        private String deliveryDate;

        @XmlElement(name = "booked_date")
        private String bookedDate;

        @XmlElement(name = "room_code", required = true)
        private String roomCode;

        @XmlElement(name = "robot_code", required = true)
        private String robotCode;

        @XmlElement(name = "deal_time", required = true)
        private String dealTime;

        @XmlElement(name = "status", required = true)
        private String status;

        @XmlElement(name = "sales_manager_code")
        private String salesManagerCode;

        @XmlElement(name = "person_code", required = true)
        private String personCode;

        @XmlElement(name = "currency_code")
        private String currencyCode;

        @XmlElement(name = "owner_person_code")
        private String ownerPersonCode;

        @XmlElement(name = "manager_code")
        private String managerCode;

        @XmlElement(name = "van_code")
        private String vanCode;

        @XmlElement(name = "contract_code")
        private String contract_code;

        @XmlElement(name = "note")
        private String note;

        @XmlElement(name = "invoice_number")
        private String invoiceNumber;

        /**
         * Product lines are optional at the schema level, so an order may arrive with none. Each
         * line is a separate order_products element, not an entry in a wrapper.
         */
        @XmlElement(name = "order_products")
        private ArrayList<OrderProduct> orderProducts;

        public Order() {
        }
    }

    /**
     * Eight of the sixteen elements are required: product_unit_id, product_code, product_name,
     * order_quant, product_price, inventory_kind, price_type_code and warehouse_code. Card,
     * expiry, margin, VAT and sold-amount values are optional.
     */
    @XmlAccessorType(value = XmlAccessType.FIELD)
    @XmlType(name = "order_product")
    public static class OrderProduct {

        @XmlElement(name = "product_unit_id", required = true)
        private String productUnitId;

        @XmlElement(name = "product_code", required = true)
        private String productCode;

        @XmlElement(name = "product_name", required = true)
        private String productName;

        @XmlElement(name = "card_code")
        private String cardCode;

        @XmlElement(name = "expiry_date")
        private String expiryDate;

        /**
         * Quantity and price are copied as text exactly as sent, and no numeric parsing or range
         * check happens in this class.
         */
        @XmlElement(name = "order_quant", required = true)
        private String orderQuant;

        @XmlElement(name = "product_price", required = true)
        private String productPrice;

        @XmlElement(name = "margin_amount")
        private String marginAmount;

        @XmlElement(name = "margin_kind")
        private String marginKind;

        @XmlElement(name = "margin_value")
        private String marginValue;

        @XmlElement(name = "vat_percent")
        private String vatPercent;

        @XmlElement(name = "vat_amount")
        private String vatAmount;

        @XmlElement(name = "sold_amount")
        private String soldAmount;

        @XmlElement(name = "inventory_kind", required = true)
        private String inventoryKind;

        @XmlElement(name = "price_type_code", required = true)
        private String priceTypeCode;

        @XmlElement(name = "warehouse_code", required = true)
        private String warehouseCode;

        public OrderProduct() {
        }
    }
}
