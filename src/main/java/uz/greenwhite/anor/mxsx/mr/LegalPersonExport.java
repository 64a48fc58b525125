/*
 * Publishes one SOAP operation that filters legal persons and returns them as a list of records.
 * The nested classes are JAXB bindings using field access, so private fields map directly to the
 * element names in their annotations. exportLegalPerson reads the servlet request from the
 * injected context. It forwards that request, the unmarshalled filter, the request and result
 * classes and a route string to SOAPExchangeService, and casts the result of run() to Results.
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

/**
 * Shares its namespace with the legal person import service. RPC style names the request and
 * result parts root, as given below.
 */
@WebService(targetNamespace = "http://soap.vendor.example/legal_person/")
@SOAPBinding(style = SOAPBinding.Style.RPC)
public class LegalPersonExport {

    /**
     * Filled by the container; getMessageContext works only while a request is in progress.
     */
    @Resource
    private WebServiceContext context;

    /**
     * All filter criteria are plain strings, so code and created or modified date bounds are
     * passed through unparsed. Any criterion omitted by the caller stays null.
     */
    @XmlRootElement(name = "root")
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "filter_request")
    private static class FilterRequest {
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
     * Each group pairs a group_code with a type_code, both optional in export output.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "groups")
    public static class Groups {
        @XmlElement(name = "group_code")
        private String groupCode;
        @XmlElement(name = "type_code")
        private String typeCode;
    }

    /**
     * One exported legal person. Every scalar, including the is_budgetarian, is_client and
     * is_supplier flags, is carried as text, so their encoding is set by whatever fills the
     * object.
     */
    @XmlRootElement(name = "root")
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "legal_person_result")
    public static class LegalPersonResult {
        @XmlElement(name = "person_id")
        private String personId;
        @XmlElement(name = "name")
        private String name;
        @XmlElement(name = "short_name")
        private String shortName;
        @XmlElement(name = "code")
        private String code;
        @XmlElement(name = "latlng")
        private String latlng;
        @XmlElement(name = "tin")
        private String tin;
        @XmlElement(name = "cea")
        private String cea;
        @XmlElement(name = "main_phone")
        private String mainPhone;
        @XmlElement(name = "web")
        private String web;
        @XmlElement(name = "address")
        private String address;
        @XmlElement(name = "address_guide")
        private String addressGuide;
        @XmlElement(name = "region_code")
        private String regionCode;
        @XmlElement(name = "primary_person_code")
        private String primaryPersonCode;
        @XmlElement(name = "parent_person_code")
        private String parentPersonCode;
        @XmlElement(name = "vat_code")
        private String vatCode;
        @XmlElement(name = "barcode")
        private String barcode;
        @XmlElement(name = "zip_code")
        private String zipCode;
        @XmlElement(name = "email")
        private String email;
        @XmlElement(name = "is_budgetarian")
        private String isBudgetarian;
        @XmlElement(name = "is_client")
        private String isClient;
        @XmlElement(name = "is_supplier")
        private String isSupplier;
        @XmlElement(name = "state")
        private String state;

        /**
         * Written as repeated groups elements without a wrapper; a null list produces no groups
         * element.
         */
        @XmlElement(name = "groups")
        private ArrayList<Groups> groups;
    }

    /**
     * The root name comes from JAXB's default derivation from the class name. Records appear as
     * repeated legal_person elements beneath it.
     */
    @XmlRootElement
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class Results {
        @XmlElement(name = "legal_person")
        public ArrayList<LegalPersonResult> legalPersonResults;
    }

    @WebMethod(operationName = "exportLegalPerson")
    @WebResult(name = "root")
    public Results exportLegalPerson(@WebParam(name = "root") FilterRequest request) {
        HttpServletRequest httpServletRequest = (HttpServletRequest) context.getMessageContext().get(MessageContext.SERVLET_REQUEST);
        // The route string picks the legal person export exchange. A result of any other type than
        // Results fails the cast with ClassCastException.
        return (Results) new SOAPExchangeService(
                httpServletRequest,
                request,
                FilterRequest.class,
                Results.class,
                "/anor/mxsx/mr/legal_person$export"
        ).run();
    }
}
