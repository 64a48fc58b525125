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
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.ws.WebServiceContext;

import uz.greenwhite.biruni.service.SOAPExchangeService;

///Пример запроса:
///<pre class="prettyprint">
///&lt;soapenv:Envelope
///    xmlns:soapenv="http://schemas.xmlsoap.org/soap/envelope/"
///    xmlns:mdeal="http://mdeal.mxsx.anor.greenwhite.uz/return/"&gt;
///  &lt;soapenv:Header/&gt;
///  &lt;soapenv:Body&gt;
///    &lt;mdeal:exportReturn&gt;
///      &lt;root&gt;
///        &lt;filial_codes&gt;
///          &lt;filial_code&gt;1&lt;/filial_code&gt; <span>-- код филиала</span>
///        &lt;/filial_codes&gt;
///        &lt;external_id&gt;6985c6b0-2655-11e8-80ea-b3a5f45dc540&lt;/external_id&gt; <span>-- внешний ид возврата</span>
///        &lt;deal_id&gt;R-1-2&lt;/deal_id&gt; <span>-- ид возврата</span>
///        &lt;begin_created_on&gt;2018-02-01T00:00:00&lt;/begin_created_on&gt; <span>-- дата создания начало</span>
///        &lt;end_created_on&gt;2018-03-01T00:00:00&lt;/end_created_on&gt; <span>-- дата создания конец</span>
///        &lt;begin_modified_on&gt;2018-02-01T00:00:00&lt;/begin_modified_on&gt; <span>-- дата изменения начало</span>
///        &lt;end_modified_on&gt;2018-03-01T00:00:00&lt;/end_modified_on&gt; <span>-- дата изменения конец</span>
///      &lt;/root&gt;
///    &lt;/mdeal:exportReturn&gt;
///  &lt;/soapenv:Body&gt;
///&lt;/soapenv:Envelope&gt;
///</pre>
///
///Пример ответа:
///<pre class="prettyprint">
///&lt;SOAP-ENV:Envelope xmlns:soap="http://schemas.xmlsoap.org/soap/envelope/"&gt;
///  &lt;SOAP-ENV:Body&gt;
///    &lt;root&gt;
///      &lt;return&gt;
///        &lt;filial_code&gt;1&lt;/filial_code&gt; <span>-- код филиала</span>
///        &lt;subfilial_code&gt;&lt;/subfilial_code&gt;
///        &lt;external_id&gt;6985c6b0-2655-11e8-80ea-b3a5f45dc540&lt;/external_id&gt; <span>-- внешний ид возврата</span>
///        &lt;deal_id&gt;R-71554-2&lt;/deal_id&gt; <span>-- ид возврата</span>
///        &lt;deal_time&gt;2018-03-24T16:35:49&lt;/deal_time&gt;
///        &lt;order_deal_id&gt;A-1-2&lt;/order_deal_id&gt; <span>-- ид заказа</span>
///        &lt;delivery_date&gt;2018-03-19T00:00:00&lt;/delivery_date&gt; <span>-- дата доставки</span>
///        &lt;delivery_number&gt;15650&lt;/delivery_number&gt; <span>-- ид доставка</span>
///        &lt;booked_date&gt;&lt;/booked_date&gt;
///        &lt;room_id&gt;1&lt;/room_id&gt; <span>-- ид точки</span>
///        &lt;room_code&gt;R01&lt;/room_code&gt; <span>-- код точки</span>
///        &lt;robot_code&gt;И010111&lt;/robot_code&gt; <span>-- код агента</span>
///        &lt;sales_manager_code&gt;&lt;/sales_manager_code&gt;
///        &lt;expeditor_code&gt;&lt;/expeditor_code&gt;
///        &lt;person_code&gt;5&lt;/person_code&gt; <span>-- код сотрудника</span>
///        &lt;currency_code&gt;1&lt;/currency_code&gt; <span>-- код валюты</span>
///        &lt;owner_person_code&gt;&lt;/owner_person_code&gt;
///        &lt;manager_code&gt;&lt;/manager_code&gt;
///        &lt;van_code&gt;&lt;/van_code&gt;
///        &lt;contract_code&gt;J-001508&lt;/contract_code&gt; <span>-- код контракта</span>
///        &lt;invoice_number&gt;F10001102&lt;/invoice_number&gt; <span>-- номер фактуры</span>
///        &lt;payment_type_code&gt;0&lt;/payment_type_code&gt; <span>-- код типа оплаты</span>
///        &lt;total_amount&gt;10700&lt;/total_amount&gt; <span>-- сумма возврата</span>
///        &lt;note&gt;&lt;/note&gt;
///        &lt;status&gt;NEW&lt;/status&gt;
///        &lt;return_products&gt;
///          &lt;return_product&gt;
///            &lt;external_id&gt;6985c6b0-2655-11e8-80ea-b3a5f45dc540&lt;/external_id&gt; <span>-- внешний ид возврата</span>
///            &lt;product_unit_id&gt;1&lt;/product_unit_id&gt; <span>-- ид единица продукта</span>
///            &lt;product_code&gt;40014&lt;/product_code&gt; <span>-- код продукта</span>
///            &lt;product_name&gt;Новинка&lt;/product_name&gt; <span>-- название продукта</span>
///            &lt;serial_number&gt;123456789&lt;/serial_number> <span>-- серийный номер</span>
///            &lt;expiry_date&gt;37592&lt;/expiry_date> <span>-- срок годности</span>
///            &lt;on_balance&gt;DF&lt;/on_balance> <span>-- в наличии</span>
///            &lt;return_quant&gt;1&lt;/return_quant> <span>-- количество</span>
///            &lt;product_price&gt;1500&lt;/product_price> <span>-- цена</span>
///            &lt;margin_amount&gt;100&lt;/margin_amount> <span>-- маржа</span>
///            &lt;margin_value&gt;0.15&lt;/margin_value> <span>-- значение маржа</span>
///            &lt;margin_kind&gt;0&lt;/margin_kind> <span>-- код вида маржа</span>
///            &lt;card_code&gt;12345&lt;/card_code> <span>-- код карточки</span>
///            &lt;vat_percent&gt;15&lt;/vat_percent>
///            &lt;vat_amount&gt;200&lt;/vat_amount>
///            &lt;sold_amount&gt;10000&lt;/sold_amount>
///            &lt;inventory_kind&gt;0&lt;/inventory_kind>
///            &lt;price_type_code&gt;CORP&lt;/price_type_code> <span>-- код типа цена</span>
///            &lt;warehouse_code&gt;1&lt;/warehouse_code> <span>-- код склада</span>
///          &lt;/return_product&gt;
///        &lt;/return_products&gt;
///      &lt;/return&gt;
///    &lt;/root&gt;
///  &lt;/SOAP-ENV:Body&gt;
///&lt;/SOAP-ENV:Envelope&gt;
///</pre>
@WebService(targetNamespace = "http://mdeal.mxsx.anor.greenwhite.uz/return/")
@SOAPBinding(style = SOAPBinding.Style.RPC)
public class ReturnExport {

   /**
    * The container injects this context into the field after the object is built. It only holds
    * data while a request is being handled, so read it inside the web method and never in a
    * constructor or static code.
    */
   @Resource
   private WebServiceContext context;

   /**
    * One entry of the filial filter. Each <filial_codes> element holds exactly one <filial_code>,
    * because the field is a single String. To filter by several filials, the client repeats the
    * whole <filial_codes> element.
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
       * Each list entry is a separate <filial_codes> element. If the client sends none, the list
       * stays null rather than empty.
       */
      @XmlElement(name = "filial_codes")
      private ArrayList<FilialCodes> filialCodes;

      /**
       * A single filial_code may also be sent at the top level, next to filial_codes. This class
       * neither merges nor checks the two; both are handed on as received.
       */
      @XmlElement(name = "filial_code")
      private String filialCode;
      @XmlElement(name = "external_id")
      private String externalId;
      @XmlElement(name = "deal_id")
      private String dealId;

      /**
       * The filter bounds stay raw text. No date parsing happens here, so a malformed value is not
       * rejected at this layer. The examples use the form 2018-02-01T00:00:00.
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
    * One line of an exported return. Every value, including quantities, prices and amounts, is a
    * String, so the text is written out unchanged and no numeric rounding happens in Java.
    */
   @XmlAccessorType(XmlAccessType.FIELD)
   @XmlType(name = "return_product")
   public static class ReturnProduct {
      @XmlElement(name = "external_id")
      private String externalId;
      @XmlElement(name = "product_unit_id")
      private String productUnitId;
      @XmlElement(name = "product_code")
      private String productCode;
      @XmlElement(name = "product_name")
      private String productName;
      @XmlElement(name = "serial_number")
      private String serialNumber;
      @XmlElement(name = "expiry_date")
      private String expiryDate;
      @XmlElement(name = "on_balance")
      private String onBalance;
      @XmlElement(name = "return_quant")
      private String returnQuant;
      @XmlElement(name = "product_price")
      private String productPrice;
      @XmlElement(name = "margin_amount")
      private String marginAmount;
      @XmlElement(name = "margin_value")
      private String marginValue;
      @XmlElement(name = "margin_kind")
      private String marginKind;
      @XmlElement(name = "card_code")
      private String cardCode;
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
   }

   @XmlAccessorType(XmlAccessType.FIELD)
   @XmlType(name = "return")
   public static class Return {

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
      @XmlElement(name = "order_deal_id")
      private String orderDealId;
      @XmlElement(name = "delivery_date")
      private String deliveryDate;
      @XmlElement(name = "delivery_number")
      private String deliveryNumber;
      @XmlElement(name = "booked_date")
      private String bookedDate;
      @XmlElement(name = "room_id")
      private String roomId;
      @XmlElement(name = "room_code")
      private String roomCode;
      @XmlElement(name = "robot_code")
      private String robotCode;
      @XmlElement(name = "sales_manager_code")
      private String salesManagerCode;
      @XmlElement(name = "expeditor_code")
      private String expeditorCode;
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
      /**
       * The element name is fixed by the annotation, so this field can be renamed in Java without
       * changing what clients see.
       */
      @XmlElement(name = "contract_code")
      private String contract_code;
      @XmlElement(name = "invoice_number")
      private String invoiceNumber;
      @XmlElement(name = "payment_type_code")
      private String paymentTypeCode;
      @XmlElement(name = "total_amount")
      private String totalAmount;
      @XmlElement(name = "note")
      private String note;
      @XmlElement(name = "status")
      private String status;
      /**
       * Stays null when the return has no <return_products> element. Each line is a
       * <return_product> element inside it.
       */
      @XmlElementWrapper(name = "return_products")
      @XmlElement(name = "return_product")
      private ArrayList<ReturnProduct> returnProducts;

   }

   @XmlRootElement
   @XmlAccessorType(XmlAccessType.FIELD)
   public static class Response {

      /**
       * Each Return becomes its own <return> element directly under <root>. A null or empty list
       * yields a <root> with no children. Being public instead of private makes no difference
       * under FIELD access.
       */
      @XmlElement(name = "return")
      public ArrayList<Return> returns;
   }

   @WebMethod(operationName = "exportReturn")
   @WebResult(name = "root")
   public Response exportReturn(
           @WebParam(name = "root") Request request) {
      // This key is the standard JAX-WS property for the servlet request. Outside a servlet
      // container the lookup returns null, and that null is passed on unchecked.
      HttpServletRequest servletRequest = (HttpServletRequest) context.getMessageContext()
              .get("javax.xml.ws.servlet.request");
      // The cast assumes run() returns an instance of the class given as the fourth argument; any
      // other type throws ClassCastException here. The '$' in the route is a literal character,
      // not a placeholder.
      return (Response) (new SOAPExchangeService(servletRequest, request,
              Request.class,
              Response.class,
              "/anor/mxsx/mdeal/return$export").run());
   }
}
