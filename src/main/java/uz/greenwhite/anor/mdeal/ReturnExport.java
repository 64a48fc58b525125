/*
 * Exposes the exportReturn SOAP operation. The caller sends an optional deal_id with return-date,
 * creation and modification bounds, and receives a list of returns, each with its product lines.
 * The single method reads the HttpServletRequest from the JAX-WS message context. It builds a
 * SOAPExchangeService from that request, the Request object, the Request and Response classes and
 * the path "/anor/mxs/mdeal/return$export", then returns run's result cast to Response. The nested
 * classes mirror the order export shapes, except that each Return also carries order_deal_id and
 * its products use return_quant in place of order_quant. All values are Strings that JAXB reads
 * and writes through fields.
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

@SOAPBinding(style = SOAPBinding.Style.RPC)
@WebService(targetNamespace = "http://mdeal.anor.greenwhite.uz/return/")
public class ReturnExport {

    /**
     * Injected per deployment by JAX-WS, this only yields a meaningful message context while
     * exportReturn is serving a call.
     */
    @Resource
    private WebServiceContext context;

    @WebMethod(operationName = "exportReturn")
    @WebResult(name = "root")
    public Response exportReturn(@WebParam(name = "root") Request request) {
        // The cast assumes a servlet-based deployment, where SERVLET_REQUEST maps to the incoming
        // HttpServletRequest.
        HttpServletRequest httpServletRequest
                = (HttpServletRequest) context.getMessageContext().get(MessageContext.SERVLET_REQUEST);
        // Response.class is passed as the expected result type, and any other type returned by run
        // would raise ClassCastException here.
        return (Response) new SOAPExchangeService(httpServletRequest, request, Request.class, Response.class, "/anor/mxs/mdeal/return$export").run();
    }

    /**
     * Same filter shape as the order export, but bounded by return dates instead of deal dates.
     * Every element is optional: a request with only begin_return_date, for example, leaves the
     * other six fields null.
     */
    @XmlRootElement(name = "root")
    @XmlAccessorType(value = XmlAccessType.FIELD)
    public static class Request {

        @XmlElement(name = "deal_id")
        private String dealId;

        @XmlElement(name = "begin_return_date")
        private String beginReturnDate;
        
        @XmlElement(name = "end_return_date")
        private String endReturnDate;

        @XmlElement(name = "begin_created_on")
        private String beginCreatedOn;

        @XmlElement(name = "end_created_on")
        private String endCreatedOn;

        @XmlElement(name = "begin_modified_on")
        private String beginModifiedOn;

        @XmlElement(name = "end_modified_on")
        private String endModifiedOn;

        public Request() {
        }
    }

    /**
     * With no explicit name, the root element is named response after the class, and the returns
     * list is its only content.
     */
    @XmlRootElement
    @XmlAccessorType(value = XmlAccessType.FIELD)
    public static class Response {

        /**
         * Although return is a Java keyword, it is valid as an element name given in a string.
         * Each list entry is written as its own return element, and a null list writes none.
         */
        @XmlElement(name = "return")
        public ArrayList<Return> returns;
    }

    /**
     * Holds the same header elements as an exported order, plus order_deal_id. As elsewhere, every
     * value is emitted as the text it holds.
     */
    @XmlAccessorType(value = XmlAccessType.FIELD)
    @XmlType(name = "return")
    public static class Return {

        @XmlElement(name = "deal_id")
        private String dealId;

        @XmlElement(name = "subfilial_code")
        private String subfilialCode;

        @XmlElement(name = "order_deal_id")
        private String orderDealId;

        @XmlElement(name = "delivery_number")
        private String deliveryNumber;

        @XmlElement(name = "delivery_date")
        private String deliveryDate;

        @XmlElement(name = "booked_date")
        private String bookedDate;

        @XmlElement(name = "total_amount")
        private String totalAmount;

        @XmlElement(name = "room_code")
        private String roomCode;

        @XmlElement(name = "robot_code")
        private String robotCode;

        @XmlElement(name = "deal_time")
        private String dealTime;

        @XmlElement(name = "status")
        private String status;

        @XmlElement(name = "sales_manager_code")
        private String salesManagerCode;

        @XmlElement(name = "person_code")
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

        @XmlElement(name = "payment_type_code")
        private String paymentTypeCode;

        /**
         * Product lines appear as repeated return_products elements directly inside the return.
         */
        @XmlElement(name = "return_products")
        private ArrayList<ReturnProduct> returnProducts;

        public Return() {
        }
    }

    /**
     * Sixteen elements, matching the order product line except that the quantity is carried in
     * return_quant.
     */
    @XmlAccessorType(value = XmlAccessType.FIELD)
    @XmlType(name = "return_product")
    public static class ReturnProduct {

        @XmlElement(name = "product_unit_id")
        private String productUnitId;

        @XmlElement(name = "product_code")
        private String productCode;

        @XmlElement(name = "product_name")
        private String productName;

        @XmlElement(name = "card_code")
        private String cardCode;

        @XmlElement(name = "expiry_date")
        private String expiryDate;

        @XmlElement(name = "return_quant")
        private String returnQuant;

        @XmlElement(name = "product_price")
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

        @XmlElement(name = "inventory_kind")
        private String inventoryKind;

        @XmlElement(name = "price_type_code")
        private String priceTypeCode;

        @XmlElement(name = "warehouse_code")
        private String warehouseCode;

        /**
         * JAXB requires a no-argument constructor to instantiate each line.
         */
        public ReturnProduct() {
        }
    }
}
