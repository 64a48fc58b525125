/*
 * Publishes one SOAP operation that takes a filter document and answers with a list of inventory
 * records. The nested classes are JAXB bindings. Field access maps each private field straight to
 * the XML element named in its annotation, so no getters or setters are used. exportInventory
 * takes the servlet request from the injected context. It hands that request, the unmarshalled
 * filter, both binding classes and a route string to SOAPExchangeService, then casts whatever
 * run() returns to Results.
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
public class InventoryExport {

    /**
     * Injected by the JAX-WS container; its message context is only available while a call is
     * being handled, so exportInventory works only when entered through the endpoint.
     */
    @Resource
    private WebServiceContext context;

    /**
     * Every filter value stays raw text, so no date or code parsing happens here. An element
     * absent from the request leaves its field null.
     */
    @XmlRootElement(name = "root")
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "filter_request")
    public static class FilterRequest {
        @XmlElement(name = "code")
        private String code;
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
     * Wraps a single string so that each kind is serialized as its own element holding an
     * inventory_kind child.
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
    @XmlType(name = "groups")
    public static class Groups {
        @XmlElement(name = "group_code")
        private String groupCode;
        @XmlElement(name = "type_code")
        private String typeCode;
    }


    /**
     * One exported record. All scalars are strings, so any number or flag formatting is decided by
     * whatever fills the object, not by this class.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "inventory_result")
    public static class InventoryResult {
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
        @XmlElement(name = "box_type_code")
        private String boxTypeCode;
        @XmlElement(name = "box_quant")
        private String boxQuant;
        @XmlElement(name = "producer_code")
        private String producerCode;
        @XmlElement(name = "measure_code")
        private String measureCode;
        @XmlElement(name = "state")
        private String state;


        @XmlElement(name = "order_no")
        private String orderNo;
        @XmlElement(name = "article_code")
        private String articleCode;



        @XmlElement(name = "groups")
        private ArrayList<Groups> groups;

        @XmlElement(name = "inventory_kinds")
        private ArrayList<InventoryKind> inventoryKinds;

        @XmlElement(name = "sector_codes")
        private ArrayList<SectorCode> sectorCodes;
    }

    /**
     * With no name given, the root element name is derived from the class name by JAXB's default
     * rule. Only the repeated inventory elements sit under it.
     */
    @XmlRootElement
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class Results {
        @XmlElement(name = "inventory")
        public ArrayList<InventoryResult> inventoryResults;
    }

    @WebMethod(operationName = "exportInventory")
    @WebResult(name = "root")
    public Results exportInventory(@WebParam(name = "root") FilterRequest request) {
        HttpServletRequest httpServletRequest = (HttpServletRequest) context.getMessageContext().get(MessageContext.SERVLET_REQUEST);
        // The arguments differ from the other services only in the binding classes and this route
        // string. A ClassCastException follows if run() returns anything other than this Results
        // type.
        return (Results) new SOAPExchangeService(
                httpServletRequest,
                request,
                FilterRequest.class,
                Results.class,
                "/anor/mxsx/mr/inventory$export"
        ).run();
    }
}
