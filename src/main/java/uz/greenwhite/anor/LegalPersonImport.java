/*
 * Serves one SOAP operation that takes a batch of legal persons and returns the outcomes split
 * into successes and errors, each a code with an optional message. JAX-WS turns the "root" part
 * into LegalPersonRequest. importLegalPerson adds the servlet request from the injected context
 * and hands everything to SOAPExchangeService, with both class objects and the import route path,
 * then casts the run result to Results. Fields are plain Strings, so no conversion happens in this
 * class.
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

@WebService(targetNamespace = "http://service.example/legal_person/")
@SOAPBinding(style = SOAPBinding.Style.RPC)
public class LegalPersonImport {

    /**
     * Read inside the web method because its message context exists only during a call.
     */
    @Resource
    private WebServiceContext context;

    /**
     * The first group of fields is marked required and the rest are optional. Required only shapes
     * the generated schema; JAXB on its own still leaves a missing required field null.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "legal_person")
    public static class LegalPerson {

        @XmlElement(name = "name", required = true)
        private String name;
        @XmlElement(name = "code", required = true)
        private String code;
        @XmlElement(name = "short_name", required = true)
        private String shortName;
        @XmlElement(name = "region_name", required = true)
        private String regionName;
        /**
         * A flag kept as text; the values it accepts are not fixed here.
         */
        @XmlElement(name = "is_budgetarian", required = true)
        private String isBudgetarian;
        @XmlElement(name = "tin", required = true)
        private String tin;
        @XmlElement(name = "state", required = true)
        private String state;

        @XmlElement(name = "person_id")
        private String personId;
        @XmlElement(name = "primary_person_code")
        private String primaryPersonCode;
        @XmlElement(name = "parent_person_code")
        private String parentPersonCode;
        @XmlElement(name = "barcode")
        private String barcode;
        @XmlElement(name = "vat_code")
        private String vatCode;
        @XmlElement(name = "cea")
        private String cea;
        @XmlElement(name = "main_phone")
        private String mainPhone;
        @XmlElement(name = "email")
        private String email;
        @XmlElement(name = "web")
        private String web;
        @XmlElement(name = "address")
        private String address;
        @XmlElement(name = "address_guide")
        private String addressGuide;
        @XmlElement(name = "zip_code")
        private String zipCode;
        @XmlElement(name = "latlng")
        private String latlng;
        @XmlElement(name = "type_name")
        private String typeName;
        @XmlElement(name = "type_code")
        private String typeCode;

        @XmlElement(name = "group_name")
        private String groupName;
        @XmlElement(name = "group_code")
        private String groupCode;
        @XmlElement(name = "category_name")
        private String categoryName;
        @XmlElement(name = "category_code")
        private String categoryCode;

    }

    /**
     * Each legal_person element of the request adds one LegalPerson to the list, in document
     * order.
     */
    @XmlRootElement(name = "root")
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "legal_person_request")
    public static class LegalPersonRequest {
        @XmlElement(name = "legal_person", required = true)
        protected ArrayList<LegalPerson> legalPersons;
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    public static class LegalPersonResult {
        @XmlElement(name = "code", required = true)
        protected String code;
        @XmlElement(name = "message")
        protected String message;
    }

    /**
     * Two separate repeated lists; a null one contributes no elements to the response.
     */
    @XmlRootElement
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class Results {
        @XmlElement(name = "successes")
        public ArrayList<LegalPersonResult> successes;
        @XmlElement(name = "errors")
        public ArrayList<LegalPersonResult> errors;
    }

    /**
     * Delegates like the other services, differing only in classes and route path;
     * ClassCastException follows if run returns anything but a Results.
     */
    @WebMethod(operationName = "importLegalPerson")
    @WebResult(name = "root")
    public Results importLegalPerson(@WebParam(name = "root") LegalPersonRequest request) {
        HttpServletRequest r = (HttpServletRequest) context.getMessageContext().get("javax.xml.ws.servlet.request");
        return (Results) new SOAPExchangeService(r, request, LegalPersonRequest.class, Results.class, "/anor/mxs/legal_person$import").run();
    }

}
