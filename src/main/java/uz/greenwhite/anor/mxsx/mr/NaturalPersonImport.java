/*
 * Publishes one SOAP operation that imports a batch of natural persons and answers with outcomes
 * split into successes and errors. The root element is unmarshalled by JAXB field access into
 * NaturalPersonRequest. importNaturalPerson forwards it, along with the servlet request from the
 * injected context, both binding classes and a route string, to SOAPExchangeService, and casts the
 * result of run() to Results.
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

@WebService(targetNamespace = "http://soap.vendor.example/natural_person/")
@SOAPBinding(style = SOAPBinding.Style.RPC)
public class NaturalPersonImport {

    /**
     * Container-injected; readable only while a call is being served.
     */
    @Resource
    private WebServiceContext context;

    /**
     * group_code is marked required per group, type_code is not.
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
     * One natural person to import. Marked required are first_name, last_name, middle_name, code,
     * birthday, gender, region_name, address, is_budgetarian and state. Omitted optional elements
     * leave null fields.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "natural_person")
    public static class NaturalPerson {
        @XmlElement(name = "first_name", required = true)
        private String firstName;
        @XmlElement(name = "last_name", required = true)
        private String lastName;
        @XmlElement(name = "middle_name", required = true)
        private String middleName;
        @XmlElement(name = "code", required = true)
        private String code;
        @XmlElement(name = "birthday", required = true)
        private String birthday;
        @XmlElement(name = "gender", required = true)
        private String gender;
        @XmlElement(name = "region_name", required = true)
        private String regionName;
        @XmlElement(name = "address", required = true)
        private String address;
        @XmlElement(name = "is_budgetarian", required = true)
        private String isBudgetarian;
        @XmlElement(name = "is_client")
        private String isClient;
        @XmlElement(name = "is_supplier")
        private String isSupplier;
        @XmlElement(name = "state", required = true)
        private String state;
        @XmlElement(name = "legal_person_code")
        private String legalPersonCode;
        @XmlElement(name = "web")
        private String web;
        @XmlElement(name = "telegram")
        private String telegram;
        @XmlElement(name = "main_phone")
        private String mainPhone;
        @XmlElement(name = "email")
        private String email;
        /**
         * Optional groups, written as repeated elements inside natural_person without a wrapper.
         */
        @XmlElement(name = "groups")
        private ArrayList<Groups> groups;
    }

    /**
     * Root of the call; each person is a repeated natural_person child, and at least one is
     * required by the contract.
     */
    @XmlRootElement(name = "root")
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "natural_person_request")
    public static class NaturalPersonRequest {

        @XmlElement(name = "natural_person", required = true)
        protected ArrayList<NaturalPerson> naturalPersons;
    }

    /**
     * Outcome entry with a required code and optional message, shared by both result lists.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class NaturalPersonResult {

        @XmlElement(name = "code", required = true)
        protected String code;

        @XmlElement(name = "message")
        protected String message;

    }

    /**
     * Successes and errors are kept in separate lists; an empty side stays null and writes
     * nothing.
     */
    @XmlRootElement
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class Results {
        @XmlElement(name = "successes")
        public ArrayList<NaturalPersonResult> successes;
        @XmlElement(name = "errors")
        public ArrayList<NaturalPersonResult> errors;
    }

    @WebMethod(operationName = "importNaturalPerson")
    @WebResult(name = "root")
    public Results importNaturalPerson(@WebParam(name = "root") NaturalPersonRequest request) {
        HttpServletRequest httpServletRequest = (HttpServletRequest) context.getMessageContext().get(MessageContext.SERVLET_REQUEST);
        // Same delegation as the other services; only the binding classes and the natural person
        // import route differ.
        return (Results) new SOAPExchangeService(
                httpServletRequest,
                request,
                NaturalPersonRequest.class,
                Results.class,
                "/anor/mxsx/mr/natural_person$import"
        ).run();
    }
}
