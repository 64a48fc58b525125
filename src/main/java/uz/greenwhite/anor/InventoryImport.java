/*
 * Serves one SOAP operation that accepts a batch of inventory records and answers with two lists,
 * successes and errors, where each entry is a code plus an optional message. The incoming "root"
 * part becomes InventoryRequest, whose repeated inventory elements fill an ArrayList of Inventory.
 * importInventory hands the servlet request, that object, both class objects and the import route
 * path to SOAPExchangeService, then casts the run result to Results. Every field is a String, so
 * no conversion or validation takes place in this class.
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
public class InventoryImport {

    /**
     * Read inside importInventory because the message context exists only during a web method
     * call.
     */
    @Resource
    private WebServiceContext context;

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

    /**
     * Fields marked required show as mandatory in the generated schema. JAXB does not itself
     * reject a missing one while unmarshalling unless a schema is set, so such a field can still
     * arrive null.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "inventory")
    public static class Inventory {

        @XmlElement(name = "code", required = true)
        private String code;
        /**
         * Repeated inventory_kinds elements, each wrapping one inventory_kind, are collected here
         * in document order.
         */
        @XmlElement(name = "inventory_kinds", required = true)
        private ArrayList<InventoryKind> inventoryKinds;
        @XmlElement(name = "sector_codes", required = true)
        private ArrayList<SectorCode> sectorCodes;
        @XmlElement(name = "name", required = true)
        private String name;
        @XmlElement(name = "short_name", required = true)
        private String shortName;
        @XmlElement(name = "measure_short_name", required = true)
        private String measureShortName;
        @XmlElement(name = "state", required = true)
        private String state;

        @XmlElement(name = "article_code")
        private String articleCode;
        @XmlElement(name = "box_quant")
        private String boxQuant;
        @XmlElement(name = "box_type_id")
        private String boxTypeId;
        @XmlElement(name = "box_type_short_name")
        private String boxTypeShortName;
        @XmlElement(name = "category_code")
        private String categoryCode;
        @XmlElement(name = "category_name")
        private String categoryName;
        @XmlElement(name = "group_code")
        private String groupCode;
        @XmlElement(name = "group_name")
        private String groupName;
        @XmlElement(name = "inventory_id")
        private String inventoryId;
        @XmlElement(name = "litr")
        private String litr;
        @XmlElement(name = "measure_id")
        private String measureId;
        @XmlElement(name = "producer_code")
        private String producerCode;
        @XmlElement(name = "producer_id")
        private String producerId;
        @XmlElement(name = "trademark_code")
        private String trademarkCode;
        @XmlElement(name = "trademark_name")
        private String trademarkName;
        @XmlElement(name = "weight_brutto")
        private String weightBrutto;
        @XmlElement(name = "weight_netto")
        private String weightNetto;
        @XmlElement(name = "order_no")
        private String orderNo;

    }

    /**
     * The batch root: each inventory element in the request adds one Inventory to the list, in
     * document order.
     */
    @XmlRootElement(name = "root")
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "inventory_request")
    public static class InventoryRequest {
        @XmlElement(name = "inventory", required = true)
        protected ArrayList<Inventory> inventories;
    }

    /**
     * One outcome entry: code is required and message is optional, so an entry may carry only a
     * code.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class InventoryResult {
        @XmlElement(name = "code", required = true)
        protected String code;
        @XmlElement(name = "message")
        protected String message;
    }

    /**
     * Successes and errors are separate repeated elements; a null list writes none of its
     * elements.
     */
    @XmlRootElement
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class Results {
        @XmlElement(name = "successes")
        public ArrayList<InventoryResult> successes;
        @XmlElement(name = "errors")
        public ArrayList<InventoryResult> errors;
    }

    /**
     * Same delegation as the export services, differing only in the request class and the route
     * path; a run result that is not a Results throws ClassCastException at the cast.
     */
    @WebMethod(operationName = "importInventory")
    @WebResult(name = "root")
    public Results importInventory(@WebParam(name = "root") InventoryRequest request) {
        HttpServletRequest r = (HttpServletRequest) context.getMessageContext().get("javax.xml.ws.servlet.request");
        return (Results) new SOAPExchangeService(r, request, InventoryRequest.class, Results.class, "/anor/mxs/inventory$import").run();
    }

}
