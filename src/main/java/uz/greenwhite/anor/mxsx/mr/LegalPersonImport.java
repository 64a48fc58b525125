/*
 * Publishes one SOAP operation that receives a batch of legal persons and returns outcomes split
 * into successes and errors. JAXB unmarshals the root element into LegalPersonRequest using field
 * access. importLegalPerson then passes it, together with the servlet request from the injected
 * context, both binding classes and a route string, to SOAPExchangeService, and casts run()'s
 * result to Results.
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

@WebService(targetNamespace = "http://soap.vendor.example/legal_person/")
@SOAPBinding(style = SOAPBinding.Style.RPC)
public class LegalPersonImport {

    /**
     * Container-injected; usable only within a call being served.
     */
    @Resource
    private WebServiceContext context;

    /**
     * A group entry must name group_code in the contract; type_code is optional.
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
     * One legal person to import. Marked required are name, code, short_name, is_budgetarian, tin
     * and state; the rest, including groups, may be omitted and then stay null.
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
        @XmlElement(name = "region_code")
        private String regionCode;
        @XmlElement(name = "is_budgetarian", required = true)
        private String isBudgetarian;
        @XmlElement(name = "is_client")
        private String isClient;
        @XmlElement(name = "is_supplier")
        private String isSupplier;
        @XmlElement(name = "tin", required = true)
        private String tin;
        @XmlElement(name = "state", required = true)
        private String state;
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
        /**
         * Repeated groups elements directly inside the legal_person element, with no wrapper.
         */
        @XmlElement(name = "groups")
        private ArrayList<Groups> groups;
    }

    /**
     * Root of the call; holds one or more repeated legal_person elements, e.g. two persons sent as
     * two sibling legal_person children.
     */
    @XmlRootElement(name = "root")
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "legal_person_request")
    public static class LegalPersonRequest {

        @XmlElement(name = "legal_person", required = true)
        protected ArrayList<LegalPerson> legalPersons;
    }

    /**
     * Outcome entry with a required code and an optional message, used for both successes and
     * errors.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class LegalPersonResult {

        @XmlElement(name = "code", required = true)
        protected String code;

        @XmlElement(name = "message")
        protected String message;

    }

    /**
     * Two separate outcome lists; a list with no entries is null and writes no elements.
     */
    @XmlRootElement
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class Results {
        @XmlElement(name = "successes")
        public ArrayList<LegalPersonResult> successes;
        @XmlElement(name = "errors")
        public ArrayList<LegalPersonResult> errors;
    }

    @WebMethod(operationName = "importLegalPerson")
    @WebResult(name = "root")
    public Results importLegalPerson(@WebParam(name = "root") LegalPersonRequest request) {
        HttpServletRequest httpServletRequest = (HttpServletRequest) context.getMessageContext().get(MessageContext.SERVLET_REQUEST);
        // Delegates exactly like the other services, with the legal person import route selecting
        // the exchange.
        return (Results) new SOAPExchangeService(
                httpServletRequest,
                request,
                LegalPersonRequest.class,
                Results.class,
                "/anor/mxsx/mr/legal_person$import"
        ).run();
    }
}
