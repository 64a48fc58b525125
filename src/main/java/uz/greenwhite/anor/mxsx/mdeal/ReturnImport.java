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
import uz.greenwhite.biruni.ws.ImportResponse;

///Пример запроса:
///<pre class="prettyprint">
///&lt;soapenv:Envelope
///    xmlns:soapenv="http://schemas.xmlsoap.org/soap/envelope/"
///    xmlns:mdeal="http://mdeal.mxsx.anor.greenwhite.uz/return/"&gt;
///  &lt;soapenv:Header/&gt;
///  &lt;soapenv:Body&gt;
///    &lt;mdeal:importReturn&gt;
///      &lt;root&gt;
///        &lt;return&gt;
///          &lt;external_id&gt;11112&lt;/external_id&gt; <span>-- внешний ид возврата</span>
///          &lt;deal_id&gt;20180405-0000001&lt;/deal_id&gt; <span>-- ид возврата</span>
///          &lt;filial_code&gt;1&lt;/filial_code&gt; <span>-- код филиала</span>
///          &lt;subfilial_code&gt;&lt;/subfilial_code&gt;
///          &lt;room_code&gt;1&lt;/room_code&gt; <span>-- код точки</span>
///          &lt;person_code&gt;1&lt;/person_code&gt; <span>-- код сотрудника</span>
///          &lt;owner_person_code&gt;&lt;/owner_person_code&gt;
///          &lt;currency_code&gt;1&lt;/currency_code&gt; <span>-- код валюты</span>
///          &lt;deal_time&gt;2018-04-05T14:33:44&lt;/deal_time&gt;
///          &lt;delivery_date&gt;2018-04-05T00:00:00&lt;/delivery_date&gt; <span>-- дата доставки</span>
///          &lt;delivery_number&gt;&lt;/delivery_number&gt;
///          &lt;booked_date&gt;&lt;/booked_date&gt;
///          &lt;robot_code&gt;R001&lt;/robot_code&gt;
///          &lt;sales_manager_code&gt;&lt;/sales_manager_code&gt;
///          &lt;expeditor_code&gt;&lt;/expeditor_code&gt;
///          &lt;manager_code&gt;&lt;/manager_code&gt;
///          &lt;van_code&gt;&lt;/van_code&gt;
///          &lt;contract_code/&gt; <span>-- код контракта</span>
///          &lt;invoice_number&gt;F-005&lt;/invoice_number&gt; <span>-- номер фактуры</span>
///          &lt;payment_type_code/&gt; <span>-- код типа оплаты</span>
///          &lt;note&gt;&lt;/note&gt;
///          &lt;order_deal_id&gt;&lt;/order_deal_id&gt;
///          &lt;status&gt;NEW&lt;/status&gt;
///          &lt;return_products&gt;
///            &lt;return_product&gt;
///              &lt;external_id&gt;111&lt;/external_id&gt; <span>-- внешний код товара</span>
///              &lt;product_unit_id&gt;1&lt;/product_unit_id&gt;
///              &lt;price_type_code&gt;USD&lt;/price_type_code&gt; <span>-- код типа цена</span>
///              &lt;inventory_kind&gt;0&lt;/inventory_kind> <span>-- код вида наличии</span>
///              &lt;warehouse_code&gt;1&lt;/warehouse_code> <span>-- код склада</span>
///              &lt;product_code&gt;101001&lt;/product_code> <span>-- код продукта</span>
///              &lt;serial_number&gt;&lt;/serial_number> <span>-- серийный номер</span>
///              &lt;card_code&gt;&lt;/card_code> <span>-- код карточки</span>
///              &lt;expiry_date&gt;&lt;/expiry_date> <span>-- срок годности</span>
///              &lt;product_price&gt;1000&lt;/product_price> <span>-- цена</span>
///              &lt;return_quant&gt;1&lt;/return_quant> <span>-- количество</span>
///              &lt;margin_kind&gt;&lt;/margin_kind> <span>-- код вида маржа</span>
///              &lt;margin_value&gt;&lt;/margin_value> <span>-- значение маржа</span>
///              &lt;vat_amount&gt;&lt;/vat_amount>
///              &lt;vat_percent&gt;&lt;/vat_percent>
///            &lt;/return_product&gt;
///          &lt;/return_products&gt;
///        &lt;/return&gt;
///      &lt;/root&gt;
///    &lt;/mdeal:importReturn&gt;
///  &lt;/soapenv:Body&gt;
///&lt;/soapenv:Envelope&gt;
///</pre>
///
///Пример ответа:
///<pre class="prettyprint">
///&lt;SOAP-ENV:Envelope xmlns:soap="http://schemas.xmlsoap.org/soap/envelope/"&gt;
///  &lt;SOAP-ENV:Body&gt;
///    &lt;root&gt;
///      &lt;import_response&gt;
///        &lt;external_id&gt;11112&lt;/external_id&gt; <span>-- внешний ид возврата</span>
///        &lt;message&gt;OK&lt;/message> <span>-- статус</span>
///      &lt;/import_response&gt;
///    &lt;/root&gt;
///  &lt;/SOAP-ENV:Body&gt;
///&lt;/SOAP-ENV:Envelope&gt;
///</pre>
@WebService(targetNamespace = "http://mdeal.mxsx.anor.greenwhite.uz/return/")
@SOAPBinding(style = SOAPBinding.Style.RPC)
public class ReturnImport {

   /**
    * Injected by the container into the field. It is only usable while importReturn is running.
    */
   @Resource
   private WebServiceContext context;

   /**
    * One line of an imported return. required = true only sets minOccurs=1 in the published
    * schema. The field is a plain String and stays null when the element is missing, since nothing
    * here checks it. An empty element such as <card_code></card_code> gives "" rather than null.
    */
   @XmlAccessorType(XmlAccessType.FIELD)
   @XmlType(name = "return_product")
   public static class ReturnProduct {
      @XmlElement(name = "external_id")
      private String externalId;
      @XmlElement(name = "product_unit_id", required = true)
      private String productUnitId;
      @XmlElement(name = "price_type_code", required = true)
      private String priceTypeCode;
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
      /**
       * Price and quantity arrive as text. Nothing here parses them, so a non-numeric value passes
       * this layer untouched.
       */
      @XmlElement(name = "product_price", required = true)
      private String productPrice;
      @XmlElement(name = "return_quant", required = true)
      private String returnQuant;
      @XmlElement(name = "margin_kind")
      private String marginKind;
      @XmlElement(name = "margin_value")
      private String marginValue;
      @XmlElement(name = "vat_amount")
      private String vatAmount;
      @XmlElement(name = "vat_percent")
      private String vatPercent;
   }

   /**
    * On import, room, person, currency, robot, dates and status are required, while the export
    * type declares nothing as required. Keep the two in step only where the wire contract allows
    * it.
    */
   @XmlAccessorType(XmlAccessType.FIELD)
   @XmlType(name = "return")
   public static class Return {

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
      @XmlElement(name = "currency_code", required = true)
      private String currencyCode;
      /**
       * Both times are kept as sent. The examples use the form 2018-04-05T14:33:44.
       */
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
      /**
       * The element name comes from the annotation, so the Java name can change freely.
       */
      @XmlElement(name = "contract_code")
      private String contract_code;
      @XmlElement(name = "invoice_number")
      private String invoiceNumber;
      @XmlElement(name = "payment_type_code")
      private String paymentTypeCode;
      @XmlElement(name = "note")
      private String note;
      @XmlElement(name = "order_deal_id")
      private String orderDealId;
      @XmlElement(name = "status", required = true)
      private String status;
      /**
       * Not required, so a return may arrive without lines; the list is then null. Each line is a
       * <return_product> element inside <return_products>.
       */
      @XmlElementWrapper(name = "return_products")
      @XmlElement(name = "return_product")
      private ArrayList<ReturnProduct> returnProducts;

   }

   @XmlRootElement(name = "root")
   @XmlAccessorType(XmlAccessType.FIELD)
   public static class Request {

      /**
       * Declared required in the schema but not checked here. Several returns in one call arrive
       * as repeated <return> elements under <root>, and the list is null if none is sent.
       */
      @XmlElement(name = "return", required = true)
      protected ArrayList<Return> returns;
   }

   /**
    * Under RPC binding <importReturn> wraps the "root" part. Renaming either name changes what
    * clients must send.
    */
   @WebMethod(operationName = "importReturn")
   @WebResult(name = "root")
   public ImportResponse importReturn(
           @WebParam(name = "root") Request request) {
      // Standard JAX-WS servlet-request key. The result is null outside a servlet container and is
      // passed on as is.
      HttpServletRequest servletRequest = (HttpServletRequest) context.getMessageContext()
              .get("javax.xml.ws.servlet.request");
      // ImportResponse is both the type handed to the service and the cast target; if run()
      // returns anything else, a ClassCastException is thrown here.
      return (ImportResponse) (new SOAPExchangeService(servletRequest, request,
              Request.class,
              ImportResponse.class,
              "/anor/mxsx/mdeal/return$import").run());
   }
}
