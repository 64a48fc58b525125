/*
 * Serves one SOAP operation that takes an inventory filter and returns the matching inventory
 * records. JAX-WS unmarshals the "root" part into FilterRequest. exportInventory takes the servlet
 * request from the injected context and passes it to SOAPExchangeService along with the filter,
 * the two class objects and a fixed route path. The run result is cast to Results and marshalled
 * back. The nested classes only describe the XML shape, and every value stays a String, so nothing
 * here parses or range-checks it.
 */
package uz.greenwhite.anor;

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

@WebService(targetNamespace = "http://service.example/inventory/")
@SOAPBinding(style = SOAPBinding.Style.RPC)
public class InventoryExport {

    /**
     * Injected by the container and usable only while a web method is running, which is why
     * exportInventory reads it on each call.
     */
    @Resource
    private WebServiceContext context;

    /**
     * Field access lets JAXB fill these private fields directly; an element missing from the
     * request leaves its field null.
     */
    @XmlRootElement(name = "root")
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "filter_request")
    public static class FilterRequest {
        @XmlElement(name = "inventory_id")
        private String inventoryId;
        @XmlElement(name = "code")
        private String code;
        /**
         * Dates arrive as plain text in begin/end pairs; nothing here checks their format or that
         * begin comes before end.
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
     * A wrapper type, so one list entry marshals as an inventory_kinds element holding a single
     * inventory_kind element.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "inventory_kind")
    public static class InventoryKind {
        @XmlElement(name = "inventory_kind")
        private String inventoryKind;
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "sector_code")
    public static class SectorCode {
        @XmlElement(name = "sector_code")
        private String sectorCode;
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "inventory_result")
    public static class InventoryResult {
        @XmlElement(name = "inventory_id")
        private String inventoryId;
        @XmlElement(name = "code")
        private String code;
        @XmlElement(name = "name")
        private String name;
        @XmlElement(name = "short_name")
        private String shortName;
        @XmlElement(name = "weight_netto")
        private String weightNetto;
        @XmlElement(name = "weight_brutto")
        private String weightBrutto;
        @XmlElement(name = "litr")
        private String litr;
        @XmlElement(name = "box_type_short_name")
        private String boxTypeShortName;
        @XmlElement(name = "box_type_id")
        private String boxTypeId;
        @XmlElement(name = "box_quant")
        private String boxQuant;
        @XmlElement(name = "producer_id")
        private String producerId;
        @XmlElement(name = "producer_code")
        private String producerCode;
        @XmlElement(name = "measure_id")
        private String measureId;
        @XmlElement(name = "measure_short_name")
        private String measureShortName;
        @XmlElement(name = "state")
        private String state;
        @XmlElement(name = "article_code")
        private String articleCode;
        @XmlElement(name = "group_name")
        private String groupName;
        @XmlElement(name = "group_code")
        private String groupCode;
        @XmlElement(name = "category_name")
        private String categoryName;
        @XmlElement(name = "category_code")
        private String categoryCode;
        @XmlElement(name = "trademark_name")
        private String trademarkName;
        @XmlElement(name = "trademark_code")
        private String trademarkCode;
        @XmlElement(name = "order_no")
        private String orderNo;
        /**
         * There is no wrapper annotation, so each list item becomes its own sibling element: two
         * kinds give two inventory_kinds elements.
         */
        @XmlElement(name = "inventory_kinds")
        private ArrayList<InventoryKind> inventoryKinds;
        @XmlElement(name = "sector_codes")
        private ArrayList<SectorCode> sectorCodes;
    }

    /**
     * A null list writes no inventory elements, so a missing list and an empty one look the same
     * in the response.
     */
    @XmlRootElement
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class Results {
        @XmlElement(name = "inventory")
        public ArrayList<InventoryResult> inventoryResults;
    }

    /**
     * Reads the HttpServletRequest under the standard servlet-request key, then delegates; the
     * cast assumes run returns a Results and throws ClassCastException otherwise.
     */
    @WebMethod(operationName = "exportInventory")
    @WebResult(name = "root")
    public Results exportInventory(@WebParam(name = "root") FilterRequest request) {
        HttpServletRequest r = (HttpServletRequest) context.getMessageContext().get("javax.xml.ws.servlet.request");
        return (Results) new SOAPExchangeService(r, request, FilterRequest.class, Results.class, "/anor/mxs/inventory$export").run();
    }

}
