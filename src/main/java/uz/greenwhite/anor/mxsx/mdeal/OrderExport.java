/*
 * Exposes the exportOrder SOAP operation for deal orders. The caller's root part is unmarshalled
 * into Request, whose fields are selection values such as filial codes, ids, a delivery date and
 * begin/end bounds. The method passes that object, the servlet request, both classes and a fixed
 * path to SOAPExchangeService and returns the result of run() as a Response. Response holds a list
 * of Order elements, and each order nests product, gift, action and consignment lines. OrderGift
 * is the base class of the product and action lines, so all three share its product and quantity
 * elements.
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

@WebService(targetNamespace = "http://mdeal.mxsx.anor.greenwhite.uz/order/")
@SOAPBinding(style = SOAPBinding.Style.RPC)
public class OrderExport {

    /**
     * Filled by JAX-WS injection; reading it while no web method is running fails, so it is only
     * used inside exportOrder.
     */
    @Resource
    private WebServiceContext context;

    /**
     * A wrapper whose only element is filial_code. A list of these in Request produces a
     * filial_codes element containing one filial_code, repeated once for each code.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "filial_code")
    public static class FilialCodes{
        @XmlElement(name = "filial_code")
        private String filialCode;
    }

    @XmlRootElement(name = "root")
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class Request {

        /**
         * There is no list wrapper, so each entry appears as its own filial_codes element. The
         * single filial_code below is a separate element, and nothing in this class decides how
         * the two combine.
         */
        @XmlElement(name = "filial_codes")
        private ArrayList<FilialCodes> filialCodes;
        @XmlElement(name = "filial_code")
        private String filialCode;
        @XmlElement(name = "deal_id")
        private String dealId;
        @XmlElement(name = "external_id")
        private String externalId;
        @XmlElement(name = "delivery_date")
        private String deliveryDate;
        /**
         * The created_on and modified_on bounds are passed on as raw strings; no format or
         * ordering check happens here.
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

    /**
     * Base line type. In the XML, JAXB emits these elements first and then the subclass's own, so
     * an order_product carries every gift element followed by price, margin, VAT, sold amount and
     * price type.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "order_gift")
    public static class OrderGift {

        @XmlElement(name = "external_id")
        private String externalId;
        @XmlElement(name = "product_unit_id")
        private String productUnitId;
        @XmlElement(name = "product_code")
        private String productCode;
        @XmlElement(name = "product_local_code")
        private String productLocalCode;
        @XmlElement(name = "product_name")
        private String productName;
        @XmlElement(name = "serial_number")
        private String serialNumber;
        @XmlElement(name = "expiry_date")
        private String expiryDate;
        /**
         * The order, sold and return quantities are text, so any arithmetic between them is left
         * to whoever produces or reads the XML.
         */
        @XmlElement(name = "order_quant")
        private String orderQuant;
        @XmlElement(name = "sold_quant")
        private String soldQuant;
        @XmlElement(name = "return_quant")
        private String returnQuant;
        @XmlElement(name = "inventory_kind")
        private String inventoryKind;
        @XmlElement(name = "on_balance")
        private String onBalance;
        @XmlElement(name = "warehouse_code")
        private String warehouseCode;
        @XmlElement(name = "card_code")
        private String cardCode;
    }

    /**
     * Adds bonus and action identifiers; in the schema, order_action becomes an extension of the
     * order_gift type.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "order_action")
    public static class OrderAction extends OrderGift {

        @XmlElement(name = "bonus_id")
        private String bonusId;
        @XmlElement(name = "action_name")
        private String actionName;
    }

    /**
     * Adds pricing, margin, VAT, sold-amount and price-type elements after the inherited ones. All
     * of them stay strings, so their decimal format is whatever the exchange service produced.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "order_product")
    public static class OrderProduct extends OrderGift {

        @XmlElement(name = "product_price")
        private String productPrice;
        @XmlElement(name = "margin_amount")
        private String marginAmount;
        @XmlElement(name = "margin_value")
        private String marginValue;
        @XmlElement(name = "margin_kind")
        private String marginKind;
        @XmlElement(name = "vat_amount")
        private String vatAmount;
        @XmlElement(name = "vat_percent")
        private String vatPercent;
        @XmlElement(name = "sold_amount")
        private String soldAmount;
        @XmlElement(name = "price_type_code")
        private String priceTypeCode;
    }

    /**
     * A consignment line that does not extend OrderGift; it carries only an external id, a unit
     * id, a date and an amount.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "order_consignment")
    public static class OrderConsignment {

        @XmlElement(name = "external_id")
        private String externalId;
        @XmlElement(name = "consignment_unit_id")
        private String consignmentUnitId;
        @XmlElement(name = "consignment_date")
        private String consignmentDate;
        @XmlElement(name = "consignment_amount")
        private String consignmentAmount;
    }

    /**
     * One exported order. Room, sales manager, expeditor and person each come as an id, a code and
     * a name, alongside codes for the owner, the manager, the van, the contract and the payment
     * types.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "order")
    public static class Order {

        @XmlElement(name = "filial_code")
        private String filialCode;
        @XmlElement(name = "external_id")
        private String externalId;
        @XmlElement(name = "deal_id")
        private String dealId;
        @XmlElement(name = "subfilial_code")
        private String subfilialCode;
        @XmlElement(name = "deal_time")
        private String dealTime;
        @XmlElement(name = "delivery_number")
        private String deliveryNumber;
        @XmlElement(name = "delivery_date")
        private String deliveryDate;
        @XmlElement(name = "booked_date")
        private String bookedDate;
        @XmlElement(name = "total_amount")
        private String totalAmount;
        @XmlElement(name = "room_id")
        private String roomId;
        @XmlElement(name = "room_code")
        private String roomCode;
        @XmlElement(name = "room_name")
        private String roomName;
        @XmlElement(name = "robot_code")
        private String robotCode;
        @XmlElement(name = "sales_manager_id")
        private String salesManagerId;
        @XmlElement(name = "sales_manager_code")
        private String salesManagerCode;
        @XmlElement(name = "sales_manager_name")
        private String salesManagerName;
        @XmlElement(name = "expeditor_id")
        private String expeditorId;
        @XmlElement(name = "expeditor_code")
        private String expeditorCode;
        @XmlElement(name = "expeditor_name")
        private String expeditorName;
        @XmlElement(name = "person_id")
        private String personId;
        @XmlElement(name = "person_code")
        private String personCode;
        @XmlElement(name = "person_name")
        private String personName;
        @XmlElement(name = "person_local_code")
        private String personLocalCode;
        /**
         * Latitude and longitude are strings as well, so no floating-point conversion or rounding
         * happens in this class.
         */
        @XmlElement(name = "person_latitude")
        private String personLatitude;
        @XmlElement(name = "person_longitude")
        private String personLongitude;
        @XmlElement(name = "person_tin")
        private String personTin;
        @XmlElement(name = "currency_code")
        private String currencyCode;
        @XmlElement(name = "owner_person_code")
        private String ownerPersonCode;
        @XmlElement(name = "manager_code")
        private String managerCode;
        @XmlElement(name = "van_code")
        private String vanCode;
        @XmlElement(name = "contract_code")
        private String contractCode;
        @XmlElement(name = "contract_number")
        private String contractNumber;
        @XmlElement(name = "invoice_number")
        private String invoiceNumber;
        @XmlElement(name = "payment_type_code")
        private String paymentTypeCode;
        @XmlElement(name = "visit_payment_type_code")
        private String visitPaymentTypeCode;
        @XmlElement(name = "note")
        private String note;
        @XmlElement(name = "status")
        private String status;
        @XmlElement(name = "total_weight_netto")
        private String totalWeightNetto;
        @XmlElement(name = "total_weight_brutto")
        private String totalWeightBrutto;
        @XmlElement(name = "total_litre")
        private String totalLitre;
        /**
         * Each of the four line lists is written as repeated elements named after the list; for
         * example, two products give two order_products elements. A null list writes nothing.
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

    @XmlRootElement
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class Response {

        /**
         * Each order is written as a repeated order element directly under the result.
         */
        @XmlElement(name = "order")
        public ArrayList<Order> orders;
    }

    @WebMethod(operationName = "exportOrder")
    @WebResult(name = "root")
    public Response exportOrder(@WebParam(name = "root") Request request) {
        // The HTTP servlet request is taken from the message context so that it can be passed
        // along with the unmarshalled body.
        HttpServletRequest httpRequest = (HttpServletRequest) context.getMessageContext().get(MessageContext.SERVLET_REQUEST);
        // The cast requires run() to return an instance of the Response class given to the
        // constructor; anything else fails here with ClassCastException.
        return (Response) new SOAPExchangeService(httpRequest, request, Request.class, Response.class, "/anor/mxsx/mdeal/order$export").run();
    }
}
