/*
 * Exposes the importOrder SOAP operation. A root part with one or more order elements, each of
 * which may carry product, gift, action and consignment lines, is unmarshalled into Request. The
 * method forwards it, with the servlet request, the Request and ImportResponse classes and a fixed
 * path, to SOAPExchangeService and returns the result of run(). The line types reuse the type
 * names and inheritance of OrderExport but keep only the elements a caller supplies. Elements
 * marked required become mandatory in the generated schema, although plain unmarshalling does not
 * enforce them.
 */
package uz.greenwhite.anor.mxsx.mdeal;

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

@WebService(targetNamespace = "http://mdeal.mxsx.anor.greenwhite.uz/order/")
@SOAPBinding(style = SOAPBinding.Style.RPC)
public class OrderImport {

    @Resource
    private WebServiceContext context;

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "order_gift")
    public static class OrderGift {

        /**
         * external_id is optional, while product unit, inventory kind, warehouse, product code and
         * order quantity are required. Gift lines, and the action and product lines that inherit
         * these fields, therefore all need the same five elements.
         */
        @XmlElement(name = "external_id")
        private String externalId;
        @XmlElement(name = "product_unit_id", required = true)
        private String productUnitId;
        @XmlElement(name = "inventory_kind", required = true)
        private String inventoryKind;
        @XmlElement(name = "warehouse_code", required = true)
        private String warehouseCode;
        @XmlElement(name = "product_code", required = true)
        private String productCode;
        @XmlElement(name = "serial_number")
        private String serialNumber;
        @XmlElement(name = "card_code")
        private String cardCode;
        @XmlElement(name = "expiry_date")
        private String expiryDate;
        @XmlElement(name = "on_balance")
        private String onBalance;
        @XmlElement(name = "order_quant", required = true)
        private String orderQuant;
    }

    @XmlType(name = "order_action")
    public static class OrderAction extends OrderGift {
        @XmlElement(name = "bonus_id")
        private String bonus_id;
    }

    @XmlType(name = "order_product")
    public static class OrderProduct extends OrderGift {

        /**
         * Price type and price are required on top of the five inherited required elements, so a
         * product line has seven mandatory elements in the schema.
         */
        @XmlElement(name = "price_type_code", required = true)
        private String priceTypeCode;
        @XmlElement(name = "product_price", required = true)
        private String productPrice;
        @XmlElement(name = "margin_kind")
        private String marginKind;
        @XmlElement(name = "margin_value")
        private String marginValue;
        @XmlElement(name = "vat_percent")
        private String vatPercent;
    }

    @XmlType(name = "order_consignment")
    public static class OrderConsignment {

        @XmlElement(name = "external_id")
        private String externalId;
        @XmlElement(name = "consignment_unit_id")
        private String consignmentUnitId;
        /**
         * Date and amount are required; both identifiers may be omitted.
         */
        @XmlElement(name = "consignment_date", required = true)
        private String consignmentDate;
        @XmlElement(name = "consignment_amount", required = true)
        private String consignmentAmount;
    }

    /**
     * At order level only room, person, deal time, delivery date, robot and status are required.
     * Every line list is optional, so an order with no lines is still valid against the schema.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "order")
    public static class Order {

        @XmlElement(name = "external_id")
        private String externalId;
        @XmlElement(name = "deal_id")
        private String dealId;
        @XmlElement(name = "filial_code")
        private String filialCode;
        @XmlElement(name = "subfilial_code")
        private String subfilialCode;
        @XmlElement(name = "room_code", required = true)
        private String roomCode;
        @XmlElement(name = "person_code", required = true)
        private String personCode;
        @XmlElement(name = "owner_person_code")
        private String ownerPersonCode;
        @XmlElement(name = "currency_code")
        private String currencyCode;
        @XmlElement(name = "deal_time", required = true)
        private String dealTime;
        @XmlElement(name = "delivery_date", required = true)
        private String deliveryDate;
        @XmlElement(name = "delivery_number")
        private String deliveryNumber;
        @XmlElement(name = "booked_date")
        private String bookedDate;
        @XmlElement(name = "robot_code", required = true)
        private String robotCode;
        @XmlElement(name = "sales_manager_code")
        private String salesManagerCode;
        @XmlElement(name = "expeditor_code")
        private String expeditorCode;
        @XmlElement(name = "manager_code")
        private String managerCode;
        @XmlElement(name = "van_code")
        private String vanCode;
        @XmlElement(name = "contract_code")
        private String contract_code;
        @XmlElement(name = "invoice_number")
        private String invoiceNumber;
        @XmlElement(name = "payment_type_code")
        private String paymentTypeCode;
        @XmlElement(name = "note")
        private String note;
        @XmlElement(name = "status", required = true)
        private String status;
        /**
         * Lines arrive as repeated elements named after each list, with no wrapper elements. A
         * list that is absent from the message leaves its field null rather than empty.
         */
        @XmlElement(name = "order_products")
        private ArrayList<OrderProduct> orderProducts;
        @XmlElement(name = "order_gifts")
        private ArrayList<OrderGift> orderGifts;
        @XmlElement(name = "order_actions")
        private ArrayList<OrderAction> orderActions;
        @XmlElement(name = "order_consignments")
        private ArrayList<OrderConsignment> orderConsignments;
    }

    @XmlRootElement(name = "root")
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class Request{

        /**
         * The protected field is still bound under FIELD access. The schema requires at least one
         * order element.
         */
        @XmlElement(name = "order", required = true)
        protected ArrayList<Order> orders;
    }

    @WebMethod(operationName = "importOrder")
    @WebResult(name = "root")
    public ImportResponse importOrder(@WebParam(name = "root") Request request) {
        // The servlet request is taken from the message context so that the HTTP-level request
        // reaches the exchange service along with the body.
        HttpServletRequest httpRequest = (HttpServletRequest) context.getMessageContext().get(MessageContext.SERVLET_REQUEST);
        // The cast to ImportResponse holds only if run() returns that class; the path string is
        // what separates this operation from the writeoff import.
        return (ImportResponse) new SOAPExchangeService(httpRequest, request, Request.class, ImportResponse.class, "/anor/mxsx/mdeal/order$import").run();
    }
}
