/*
 * Accepts stock movements over SOAP (RPC style) and hands them to SOAPExchangeService for import.
 * JAXB binds the incoming root element to Request, which holds repeated Movement headers, and each
 * Movement holds MovementItem lines. importMovement takes the HttpServletRequest from the per-call
 * message context. It passes that request, the bound Request object, the Request and
 * ImportResponse classes and the "/anor/mxsx/mfm/movement$import" route string to
 * SOAPExchangeService. The result of its run() is returned as the SOAP response under the name
 * root. Every field is a String, so numbers and date-times travel as raw text and are not parsed
 * here.
 */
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
import uz.greenwhite.biruni.ws.ImportResponse;

///Пример запроса:
///<pre class="prettyprint">
///&lt;soapenv:Envelope
///    xmlns:soapenv="http://schemas.xmlsoap.org/soap/envelope/"
///    xmlns:mfm="http://mfm.mxsx.anor.greenwhite.uz/movement/"&gt;
///  &lt;soapenv:Header/&gt;
///  &lt;soapenv:Body&gt;
///    &lt;mfm:importMovement&gt;
///      &lt;root&gt;
///        &lt;movement&gt;
///          &lt;external_id&gt;&lt;/external_id&gt;
///          &lt;movement_id&gt;&lt;/movement_id&gt;
///          &lt;from_filial_code&gt;1&lt;/from_filial_code&gt;
///          &lt;subfilial_code&gt;&lt;/subfilial_code&gt;
///          &lt;from_room_code&gt;1&lt;/from_room_code&gt;
///          &lt;from_robot_code&gt;R001&lt;/from_robot_code&gt;
///          &lt;from_robot_person_code&gt;0&lt;/from_robot_person_code&gt;
///          &lt;from_warehouse_code&gt;5&lt;/from_warehouse_code&gt;
///          &lt;from_time&gt;2018-02-19T14:33:00&lt;/from_time&gt;
///          &lt;to_filial_code&gt;1&lt;/to_filial_code&gt;
///          &lt;to_room_code&gt;01&lt;/to_room_code&gt;
///          &lt;to_robot_code&gt;R001&lt;/to_robot_code&gt;
///          &lt;to_robot_person_code&gt;0&lt;/to_robot_person_code&gt;
///          &lt;to_warehouse_code&gt;1&lt;/to_warehouse_code&gt;
///          &lt;to_time&gt;2018-02-19T14:33:00&lt;/to_time&gt;
///          &lt;currency_code&gt;1&lt;/currency_code&gt;
///          &lt;price_type_code&gt;USD&lt;/price_type_code&gt;
///          &lt;payment_type_code&gt;&lt;/payment_type_code&gt;
///          &lt;request_id&gt;&lt;/request_id&gt;
///          &lt;reason_id&gt;&lt;/reason_id&gt;
///          &lt;note&gt;asdfasd&lt;/note&gt;
///          &lt;barcode&gt;&lt;/barcode&gt;
///          &lt;amount&gt;5000&lt;/amount&gt;
///          &lt;amount_base&gt;5000&lt;/amount_base&gt;
///          &lt;delivery_number&gt;1122&lt;/delivery_number&gt;
///          &lt;contract_code&gt;&lt;/contract_code&gt;
///          &lt;status&gt;NEW&lt;/status&gt;
///          &lt;movement_items&gt;
///            &lt;movement_item&gt;
///              &lt;external_id&gt;&lt;/external_id&gt;
///              &lt;movement_unit_id&gt;1&lt;/movement_unit_id&gt;
///              &lt;request_item_id&gt;&lt;/request_item_id&gt;
///              &lt;from_inventory_kind&gt;0&lt;/from_inventory_kind&gt;
///              &lt;on_balance&gt;1&lt;/on_balance&gt;
///              &lt;to_inventory_kind&gt;0&lt;/to_inventory_kind&gt;
///              &lt;product_code&gt;101003&lt;/product_code&gt;
///              &lt;card_code&gt;&lt;/card_code&gt;
///              &lt;expiry_date&gt;2018-03-14T00:00:00&lt;/expiry_date&gt;
///              &lt;serial_number&gt;&lt;/serial_number&gt;
///              &lt;quantity&gt;2&lt;/quantity&gt;
///              &lt;price&gt;500&lt;/price&gt;
///              &lt;margin_kind&gt;1&lt;/margin_kind&gt;
///              &lt;margin_value&gt;20&lt;/margin_value&gt;
///              &lt;margin_amount&gt;100&lt;/margin_amount&gt;
///              &lt;vat_percent&gt;20&lt;/vat_percent&gt;
///              &lt;vat_amount&gt;200&lt;/vat_amount&gt;
///              &lt;load_id&gt;&lt;/load_id&gt;
///            &lt;/movement_item&gt;
///          &lt;/movement_items&gt;
///        &lt;/movement&gt;
///      &lt;/root&gt;
///    &lt;/mfm:importMovement&gt;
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
///        &lt;external_id&gt;645651&lt;/external_id&gt;
///        &lt;message&gt;OK&lt;/message&gt;
///      &lt;/import_response&gt;
///    &lt;/root&gt;
///  &lt;/SOAP-ENV:Body&gt;
///&lt;/SOAP-ENV:Envelope&gt;
///</pre>
@WebService(targetNamespace = "http://mfm.mxsx.anor.greenwhite.uz/movement/")
@SOAPBinding(style = SOAPBinding.Style.RPC)
public class MovementImport {

   /**
    * The JAX-WS container injects this context. Its message context belongs to the current call,
    * so importMovement reads it inside the request rather than caching it.
    */
   @Resource
   private WebServiceContext context;

   /**
    * Field access lets JAXB fill the private fields directly, with no getters or setters. A field
    * whose element is absent from the XML stays null.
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
      /**
       * required = true makes the element mandatory in the schema published for this service. The
       * same holds for product_code, quantity and price, while the other item elements may be left
       * out.
       */
      @XmlElement(name = "from_inventory_kind", required = true)
      private String fromInventoryKind;
      @XmlElement(name = "on_balance")
      private String onBalance;
      @XmlElement(name = "to_inventory_kind")
      private String toInventoryKind;
      @XmlElement(name = "product_code", required = true)
      private String productCode;
      @XmlElement(name = "card_code")
      private String cardCode;
      @XmlElement(name = "expiry_date")
      private String expiryDate;
      @XmlElement(name = "serial_number")
      private String serialNumber;
      /**
       * Kept as text, for example "2", so the format of the quantity is not checked in this class.
       */
      @XmlElement(name = "quantity", required = true)
      private String quantity;
      @XmlElement(name = "price", required = true)
      private String price;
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
    * A movement has a sending side (the from_* fields) and a receiving side (the to_* fields).
    * Binding goes by the name attribute of each annotation, so renaming a Java field leaves the
    * XML unchanged, but editing a name attribute changes the contract.
    */
   @XmlAccessorType(XmlAccessType.FIELD)
   @XmlType(name = "movement")
   public static class Movement {

      @XmlElement(name = "from_filial_code", required = true)
      private String fromFilialCode;
      @XmlElement(name = "external_id")
      private String externalId;
      @XmlElement(name = "movement_id")
      private String movementId;
      @XmlElement(name = "subfilial_code")
      private String subfilialCode;
      @XmlElement(name = "from_room_code", required = true)
      private String fromRoomCode;
      @XmlElement(name = "from_robot_code", required = true)
      private String fromRobotCode;
      @XmlElement(name = "from_robot_person_code", required = true)
      private String fromRobotPersonCode;
      @XmlElement(name = "from_warehouse_code", required = true)
      private String fromWarehouseCode;
      /**
       * Date-times such as "2018-02-19T14:33:00" are carried as plain strings and are not
       * converted to a date type here.
       */
      @XmlElement(name = "from_time", required = true)
      private String fromTime;
      @XmlElement(name = "to_filial_code", required = true)
      private String toFilialCode;
      @XmlElement(name = "to_room_code", required = true)
      private String toRoomCode;
      @XmlElement(name = "to_robot_code", required = true)
      private String toRobotCode;
      @XmlElement(name = "to_robot_person_code", required = true)
      private String toRobotPersonCode;
      @XmlElement(name = "to_warehouse_code", required = true)
      private String toWarehouseCode;
      @XmlElement(name = "to_time", required = true)
      private String toTime;
      @XmlElement(name = "currency_code", required = true)
      private String currencyCode;
      @XmlElement(name = "price_type_code", required = true)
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
      @XmlElement(name = "amount", required = true)
      private String amount;
      /**
       * The Java field name is snake_case unlike its neighbours. The element it binds to is still
       * named only by the annotation.
       */
      @XmlElement(name = "amount_base", required = true)
      private String amount_base;
      @XmlElement(name = "delivery_number")
      private String deliveryNumber;
      @XmlElement(name = "contract_code")
      private String contractCode;
      @XmlElement(name = "status", required = true)
      private String status;
      /**
       * This list has no wrapper annotation, so each repeated <movement_items> element becomes one
       * MovementItem, whose fields are read from that element's own children.
       */
      @XmlElement(name = "movement_items", required = true)
      private ArrayList<MovementItem> movementItems;
   }

   @XmlRootElement(name = "root")
   @XmlAccessorType(XmlAccessType.FIELD)
   public static class Request {

      /**
       * Each <movement> child of root becomes one list entry, in document order. The list stays
       * null when no such child is present.
       */
      @XmlElement(name = "movement", required = true)
      protected ArrayList<Movement> movements;
   }

   @WebMethod(operationName = "importMovement")
   @WebResult(name = "root")
   public ImportResponse importMovement(
           @WebParam(name = "root") Request request) {
      // This is the standard servlet-request key of the JAX-WS message context. The value is
      // available only when the service runs inside a servlet container, and it is cast because
      // the context returns Object.
      HttpServletRequest servletRequest = (HttpServletRequest) context.getMessageContext()
              .get("javax.xml.ws.servlet.request");
      // SOAPExchangeService receives both the servlet request and the bound Request, along with
      // the classes it should use for input and output. run() returns an untyped value, so the
      // cast fails with ClassCastException if that value is not an ImportResponse.
      return (ImportResponse) (new SOAPExchangeService(servletRequest, request,
              Request.class,
              ImportResponse.class,
              "/anor/mxsx/mfm/movement$import").run());
   }
}
