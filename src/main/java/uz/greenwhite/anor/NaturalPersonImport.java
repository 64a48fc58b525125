/*
 * Serves one SOAP operation that takes a batch of natural persons and reports the outcomes in
 * successes and errors lists, each entry a code and an optional message. The "root" part becomes
 * NaturalPersonRequest. importNaturalPerson passes it to SOAPExchangeService together with the
 * servlet request from the injected context, both class objects and the natural-person import
 * route path, then casts the run result to Results. Every field is a String, so nothing is
 * converted here.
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

@WebService(targetNamespace = "http://service.example/natural_person/")
@SOAPBinding(style = SOAPBinding.Style.RPC)
public class NaturalPersonImport {

    /**
     * Read on each call because the message context exists only while a web method runs.
     */
    @Resource
    private WebServiceContext context;

    /**
     * The leading fields, including middle name, birthday and address, are marked required, which
     * makes them mandatory in the generated schema. JAXB on its own still accepts a person without
     * them and leaves those fields null.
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
        /**
         * Birthday and gender are text; their formats are not checked in this class.
         */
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
        @XmlElement(name = "state", required = true)
        private String state;

        @XmlElement(name = "person_id")
        private String personId;
        @XmlElement(name = "category_code")
        private String categoryCode;
        @XmlElement(name = "category_name")
        private String categoryName;
        @XmlElement(name = "legal_person_code")
        private String legalPersonCode;
        @XmlElement(name = "web")
        private String web;
        @XmlElement(name = "telegram")
        private String telegram;
        @XmlElement(name = "type_code")
        private String typeCode;
        @XmlElement(name = "type_name")
        private String typeName;
        @XmlElement(name = "main_phone")
        private String mainPhone;
        @XmlElement(name = "group_code")
        private String groupCode;
        @XmlElement(name = "group_name")
        private String groupName;
        @XmlElement(name = "email")
        private String email;

    }

    /**
     * Each natural_person element adds one NaturalPerson to the list, keeping document order.
     */
    @XmlRootElement(name = "root")
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "natural_person_request")
    public static class NaturalPersonRequest {
        @XmlElement(name = "natural_person", required = true)
        protected ArrayList<NaturalPerson> naturalPersons;
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    public static class NaturalPersonResult {
        @XmlElement(name = "code", required = true)
        protected String code;
        @XmlElement(name = "message")
        protected String message;
    }

    /**
     * Two repeated lists; a null one adds no elements to the response.
     */
    @XmlRootElement
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class Results {
        @XmlElement(name = "successes")
        public ArrayList<NaturalPersonResult> successes;
        @XmlElement(name = "errors")
        public ArrayList<NaturalPersonResult> errors;
    }

    /**
     * Same delegation as the other services with its own classes and route path;
     * ClassCastException results if run returns something other than a Results.
     */
    @WebMethod(operationName = "importNaturalPerson")
    @WebResult(name = "root")
    public Results importNaturalPerson(@WebParam(name = "root") NaturalPersonRequest request) {
        HttpServletRequest r = (HttpServletRequest) context.getMessageContext().get("javax.xml.ws.servlet.request");
        return (Results) new SOAPExchangeService(r, request, NaturalPersonRequest.class, Results.class, "/anor/mxs/natural_person$import").run();
    }

}
