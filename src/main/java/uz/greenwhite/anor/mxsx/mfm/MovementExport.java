package uz.greenwhite.anor.mxsx.mfm;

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

///Пример запроса:
///
///<pre class="prettyprint">
///&lt;soapenv:Envelope
///    xmlns:soapenv="http://schemas.xmlsoap.org/soap/envelope/"
///    xmlns:mfm="http://mfm.mxsx.anor.greenwhite.uz/movement/"&gt;
///  &lt;soapenv:Header/&gt;
///  &lt;soapenv:Body&gt;
///    &lt;mfm:exportMovement&gt;
///      &lt;root&gt;
///        &lt;filial_codes&gt;
///          &lt;filial_code&gt;1&lt;/filial_code&gt; <span>-- код филиала</span>
///        &lt;/filial_codes&gt;
///        &lt;external_id&gt;67aed630-218c-11e8-80ea-b3a5f45dc540&lt;/external_id&gt; <span>-- внешний ид перемещения</span>
///        &lt;movement_id&gt;T-1-32&lt;/movement_id&gt; <span>-- ид перемещения</span>
///        &lt;begin_created_on&gt;2018-02-01T00:00:00&lt;/begin_created_on&gt;
///        &lt;end_created_on&gt;2018-03-01T00:00:00&lt;/end_created_on&gt;
///        &lt;begin_modified_on&gt;2018-02-01T00:00:00&lt;/begin_modified_on&gt;
///        &lt;end_modified_on&gt;2018-03-01T00:00:00&lt;/end_modified_on&gt;
///      &lt;/root&gt;
///    &lt;/mfm:exportMovement&gt;
///  &lt;/soapenv:Body&gt;
///&lt;/soapenv:Envelope&gt;
///</pre>
///
///Пример ответа:
///<pre class="prettyprint">
///&lt;SOAP-ENV:Envelope xmlns:soap="http://schemas.xmlsoap.org/soap/envelope/"&gt;
///  &lt;SOAP-ENV:Body&gt;
///    &lt;root&gt;
///      &lt;movement&gt;
///        &lt;external_id&gt;67aed630-218c-11e8-80ea-b3a5f45dc540&lt;/external_id&gt; <span>-- внешний ид перемещения</span>
///        &lt;movement_id&gt;T-10-2&lt;/movement_id&gt; <span>-- ид перемещения</span>
///        &lt;from_filial_code&gt;1&lt;/from_filial_code&gt; <span>-- код филиала (отправ)</span>
///        &lt;subfilial_code&gt;&lt;/subfilial_code&gt;
///        &lt;from_room_code&gt;1&lt;/from_room_code&gt; <span>-- код точки (отправ)</span>
///        &lt;from_robot_code&gt;01&lt;/from_robot_code&gt; <span>-- код агента (отправ)</span>
///        &lt;from_robot_person_code&gt;1&lt;/from_robot_person_code&gt;
///        &lt;from_warehouse_code&gt;VIP&lt;/from_warehouse_code&gt; <span>-- код склада (отправ)</span>
///        &lt;from_time&gt;2018-03-25T15:26:07&lt;/from_time&gt;
///        &lt;to_filial_code&gt;1&lt;/to_filial_code&gt; <span>-- код филиала (приня)</span>
///        &lt;to_room_code&gt;0&lt;/to_room_code&gt; <span>-- код точки (приня)</span>
///        &lt;to_robot_code&gt;01&lt;/to_robot_code&gt; <span>-- код агента (приня)</span>
///        &lt;to_robot_person_code&gt;1&lt;/to_robot_person_code&gt;
///        &lt;to_warehouse_code&gt;1&lt;/to_warehouse_code&gt; <span>-- код склада (приня)</span>
///        &lt;to_time&gt;2018-03-25T15:26:10&lt;/to_time&gt;
///        &lt;currency_code&gt;1&lt;/currency_code&gt; <span>-- код валюты</span>
///        &lt;price_type_code&gt;USD&lt;/price_type_code&gt; <span>-- код типа цена</span>
///        &lt;payment_type_code&gt;0&lt;/payment_type_code&gt; <span>-- код типа оплата</span>
///        &lt;request_id&gt;&lt;/request_id&gt;
///        &lt;reason_id&gt;&lt;/reason_id&gt;
///        &lt;note&gt;&lt;/note&gt;
///        &lt;barcode&gt;&lt;/barcode&gt;
///        &lt;amount&gt;36026&lt;/amount&gt; <span>-- сумма</span>
///        &lt;amount_base&gt;42799&lt;/amount_base&gt; <span>-- сумма в базовом валюте</span>
///        &lt;delivery_number&gt;&lt;/delivery_number&gt;
///        &lt;contract_code&gt;&lt;/contract_code&gt; <span>-- код контракта</span>
///        &lt;status&gt;COMPLETE&lt;/status&gt; <span>-- статус</span>
///        &lt;movement_items&gt;
///          &lt;movement_item&gt;
///            &lt;external_id&gt;67aed630-218c-11e8-80ea-b3a5f45dc540&lt;/external_id&gt; <span>-- внешний код</span>
///            &lt;movement_unit_id&gt;1&lt;/movement_unit_id&gt; <span>-- ид единица</span>
///            &lt;request_item_id&gt;&lt;/request_item_id&gt;
///            &lt;from_inventory_kind&gt;0&lt;/from_inventory_kind&gt; <span>-- код вида наличии</span>
///            &lt;on_balance&gt;DF&lt;/on_balance&gt; <span>-- в наличии</span>
///            &lt;to_inventory_kind&gt;0&lt;/to_inventory_kind&gt; <span>-- код вида наличии</span>
///            &lt;product_code&gt;101006&lt;/product_code&gt; <span>-- код продукта</span>
///            &lt;card_code&gt;&lt;/card_code&gt; <span>-- код карточки</span>
///            &lt;expiry_date&gt;2018-04-05T00:00:00&lt;/expiry_date&gt; <span>-- срок годности</span>
///            &lt;serial_number&gt;&lt;/serial_number&gt; <span>-- серийный номер</span>
///            &lt;quantity&gt;4&lt;/quantity&gt; <span>-- количество</span>
///            &lt;price&gt;9006&lt;/price&gt; <span>-- цена</span>
///            &lt;amount&gt;36026&lt;/amount&gt; <span>-- сумма</span>
///            &lt;amount_base&gt;42799&lt;/amount_base&gt; <span>-- сумма в базовом валюте</span>
///            &lt;margin_kind&gt;0&lt;/margin_kind&gt; <span>-- код вида маржа</span>
///            &lt;margin_value&gt;0.01&lt;/margin_value&gt; <span>-- значение маржа</span>
///            &lt;margin_amount&gt;360&lt;/margin_amount&gt; <span>-- сумма маржа</span>
///            &lt;vat_percent&gt;20&lt;/vat_percent&gt;
///            &lt;vat_amount&gt;7205&lt;/vat_amount&gt;
///            &lt;load_id&gt;1&lt;/load_id&gt; <span>-- ид загрузка</span>
///          &lt;/movement_item&gt;
///        &lt;/movement_items&gt;
///      &lt;/movement&gt;
///    &lt;/root&gt;
///  &lt;/SOAP-ENV:Body&gt;
///&lt;/SOAP-ENV:Envelope&gt;
///</pre>
@WebService(targetNamespace = "http://mfm.mxsx.anor.greenwhite.uz/movement/")
@SOAPBinding(style = SOAPBinding.Style.RPC)
public class MovementExport {

   /**
    * The container injects this into the field after construction. It only holds data while
    * exportMovement is running, so never read it in a constructor.
    */
   @Resource
   private WebServiceContext context;

   /**
    * One filial filter entry. Each <filial_codes> element carries a single <filial_code>, so
    * several filials are sent as repeated <filial_codes> elements.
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
       * Null, not empty, when the client sends no <filial_codes> at all.
       */
      @XmlElement(name = "filial_codes")
      private ArrayList<FilialCodes> filialCodes;

      /**
       * May be sent alongside filial_codes. This class neither merges nor validates the two; both
       * reach the service as received.
       */
      @XmlElement(name = "filial_code")
      private String filialCode;
      @XmlElement(name = "external_id")
      private String externalId;
      /**
       * Both movement_id and external_id can identify a movement. Both are passed on as sent, with
       * no check that they agree.
       */
      @XmlElement(name = "movement_id")
      private String movementId;

      /**
       * The created and modified bounds are raw text with no parsing here, so a bad date is not
       * caught at this layer. The examples use 2018-02-01T00:00:00.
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
    * One exported movement line. Quantities, prices, margins and VAT are Strings, written
    * unchanged with no numeric handling in Java.
    */
   @XmlAccessorType(XmlAccessType.FIELD)
   @XmlType(name = "movement_item")
   public static class MovementItem {
      @XmlElement(name = "external_id")
      private String externalId;
      @XmlElement(name = "movement_unit_id")
      private String movementUnitId;
      @XmlElement(name = "request_item_id")
      private String requestItemId;
      @XmlElement(name = "from_inventory_kind")
      private String fromInventoryKind;
      @XmlElement(name = "on_balance")
      private String onBalance;
      @XmlElement(name = "to_inventory_kind")
      private String toInventoryKind;
      @XmlElement(name = "product_code")
      private String productCode;
      @XmlElement(name = "card_code")
      private String cardCode;
      @XmlElement(name = "expiry_date")
      private String expiryDate;
      @XmlElement(name = "serial_number")
      private String serialNumber;
      @XmlElement(name = "quantity")
      private String quantity;
      @XmlElement(name = "price")
      private String price;
      /**
       * amount and amount_base are separate values; the sample documents amount_base as the sum in
       * the base currency. Nothing here converts one into the other.
       */
      @XmlElement(name = "amount")
      private String amount;
      @XmlElement(name = "amount_base")
      private String amountBase;
      @XmlElement(name = "margin_kind")
      private String marginKind;
      @XmlElement(name = "margin_value")
      private String marginValue;
      @XmlElement(name = "margin_amount")
      private String marginAmount;
      @XmlElement(name = "vat_percent")
      private String vatPercent;
      @XmlElement(name = "vat_amount")
      private String vatAmount;
      @XmlElement(name = "load_id")
      private String loadId;
   }

   /**
    * The schema type is named movement_result, but clients only see the element name, <movement>,
    * set in Response.
    */
   @XmlAccessorType(XmlAccessType.FIELD)
   @XmlType(name = "movement_result")
   public static class Movement {
      /**
       * Sender (from_) and receiver (to_) fields come in parallel sets. The XML order is not taken
       * from this declaration order, which starts with from_filial_code while the example lists
       * external_id first.
       */
      @XmlElement(name = "from_filial_code")
      private String fromFilialCode;
      @XmlElement(name = "external_id")
      private String externalId;
      @XmlElement(name = "movement_id")
      private String movementId;
      @XmlElement(name = "subfilial_code")
      private String subfilialCode;
      @XmlElement(name = "from_room_code")
      private String fromRoomCode;
      @XmlElement(name = "from_robot_code")
      private String fromRobotCode;
      @XmlElement(name = "from_robot_person_code")
      private String fromRobotPersonCode;
      @XmlElement(name = "from_warehouse_code")
      private String fromWarehouseCode;
      @XmlElement(name = "from_time")
      private String fromTime;
      @XmlElement(name = "to_filial_code")
      private String toFilialCode;
      @XmlElement(name = "to_room_code")
      private String toRoomCode;
      @XmlElement(name = "to_robot_code")
      private String toRobotCode;
      @XmlElement(name = "to_robot_person_code")
      private String toRobotPersonCode;
      @XmlElement(name = "to_warehouse_code")
      private String toWarehouseCode;
      @XmlElement(name = "to_time")
      private String toTime;
      @XmlElement(name = "currency_code")
      private String currencyCode;
      @XmlElement(name = "price_type_code")
      private String priceTypeCode;
      @XmlElement(name = "payment_type_code")
      private String paymentTypeCode;
      @XmlElement(name = "request_id")
      private String requestId;
      @XmlElement(name = "reason_id")
      private String reasonId;
      @XmlElement(name = "note")
      private String note;
      @XmlElement(name = "barcode")
      private String barcode;
      @XmlElement(name = "amount")
      private String amount;
      /**
       * The element name comes from the annotation, so this snake_case field can be renamed
       * without changing the wire.
       */
      @XmlElement(name = "amount_base")
      private String amount_base;
      @XmlElement(name = "delivery_number")
      private String deliveryNumber;
      @XmlElement(name = "contract_code")
      private String contractCode;
      @XmlElement(name = "status")
      private String status;
      /**
       * Stays null when the movement has no <movement_items> element.
       */
      @XmlElement(name = "movement_items")
      private ArrayList<MovementItem> movementItems;
   }

   @XmlRootElement
   @XmlAccessorType(XmlAccessType.FIELD)
   public static class Response {

      /**
       * Each Movement is written as a sibling <movement> element under <root>. A null or empty
       * list gives an empty <root>.
       */
      @XmlElement(name = "movement")
      public ArrayList<Movement> movements;
   }

   /**
    * Under RPC binding <exportMovement> wraps the "root" part. Renaming any of these names breaks
    * existing clients.
    */
   @WebMethod(operationName = "exportMovement")
   @WebResult(name = "root")
   public Response exportMovement(
           @WebParam(name = "root") Request request) {
      // Standard JAX-WS servlet-request key. It yields null outside a servlet container, and
      // nothing here checks for that.
      HttpServletRequest servletRequest = (HttpServletRequest) context.getMessageContext()
              .get("javax.xml.ws.servlet.request");
      // The cast relies on run() returning the class passed as the fourth argument, or it throws
      // ClassCastException. The '$' in the route is a literal character.
      return (Response) (new SOAPExchangeService(servletRequest, request,
              Request.class,
              Response.class,
              "/anor/mxsx/mfm/movement$export").run());
   }
}
