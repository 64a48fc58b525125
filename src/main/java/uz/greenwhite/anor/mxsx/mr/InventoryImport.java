/*
 * Publishes one SOAP operation that receives a batch of inventory records and answers with
 * per-record outcomes sorted into successes and errors. The request is unmarshalled by JAXB
 * through field access into InventoryRequest. importInventory then passes it, the servlet request
 * taken from the injected context, both binding classes and a route string to SOAPExchangeService,
 * and casts the result of run() to Results. The required flags only describe the XML contract; no
 * check of them appears in this class.
 */
package uz.greenwhite.anor.mxsx.mr;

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

@WebService(targetNamespace = "http://soap.vendor.example/inventory/")
@SOAPBinding(style = SOAPBinding.Style.RPC)
public class InventoryImport {

    /**
     * Container-injected; its message context is readable only during a live call.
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
     * Within a group, group_code is marked required and type_code may be left out.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "groups")
    public static class Groups {
        @XmlElement(name = "group_code", required = true)
        private String groupCode;
        @XmlElement(name = "type_code")
        private String typeCode;
    }

    /**
     * One record to import. Marked required are code, name, measure_code, state, inventory_kinds
     * and sector_codes; the other fields arrive as null when their elements are missing.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "inventory")
    public static class Inventory {
        @XmlElement(name = "code", required = true)
        private String code;
        @XmlElement(name = "name", required = true)
        private String name;
        @XmlElement(name = "short_name")
        private String shortName;
        @XmlElement(name = "weight_netto")
        private String weightNetto;
        @XmlElement(name = "weight_brutto")
        private String weightBrutto;
        @XmlElement(name = "litr")
        private String litr;
        @XmlElement(name = "box_type_code")
        private String boxTypeCode;
        @XmlElement(name = "box_quant")
        private String boxQuant;
        @XmlElement(name = "producer_code")
        private String producerCode;
        @XmlElement(name = "measure_code", required = true)
        private String measureCode;
        @XmlElement(name = "state", required = true)
        private String state;



        @XmlElement(name = "order_no")
        private String orderNo;
        @XmlElement(name = "article_code")
        private String articleCode;



        /**
         * Optional, and repeated without a wrapper, like the two lists below.
         */
        @XmlElement(name = "groups")
        private ArrayList<Groups> groups;

        /**
         * On a list, required means at least one inventory_kinds element in the contract. Each
         * element holds one inventory_kind value, so three kinds are sent as three sibling
         * elements.
         */
        @XmlElement(name = "inventory_kinds", required = true)
        private ArrayList<InventoryKind> inventoryKinds;

        @XmlElement(name = "sector_codes", required = true)
        private ArrayList<SectorCode> sectorCodes;

    }

    /**
     * Root document of the call. Its only content is the repeated inventory elements, so a batch
     * of five records is five inventory children of root.
     */
    @XmlRootElement(name = "root")
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "inventory_request")
    public static class InventoryRequest {

        @XmlElement(name = "inventory", required = true)
        protected ArrayList<Inventory> inventories;

    }

    /**
     * Outcome entry pairing a required code with an optional message; the same shape is used in
     * both lists of Results.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class InventoryResult {

        @XmlElement(name = "code", required = true)
        protected String code;

        @XmlElement(name = "message")
        protected String message;

    }

    /**
     * Outcomes are split into two parallel lists rather than flagged per entry; either list is
     * null when no entries are set.
     */
    @XmlRootElement
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class Results {
        @XmlElement(name = "successes")
        public ArrayList<InventoryResult> successes;
        @XmlElement(name = "errors")
        public ArrayList<InventoryResult> errors;
    }

    @WebMethod(operationName = "importInventory")
    @WebResult(name = "root")
    public Results importInventory(@WebParam(name = "root") InventoryRequest request) {
        HttpServletRequest httpServletRequest = (HttpServletRequest) context.getMessageContext().get(MessageContext.SERVLET_REQUEST);
        // Same delegation pattern as the export services, with the import route string selecting
        // the exchange.
        return (Results) new SOAPExchangeService(
                httpServletRequest,
                request,
                InventoryRequest.class,
                Results.class,
                "/anor/mxsx/mr/inventory$import"
        ).run();
    }

}
