/*
 * Publishes one SOAP operation that filters natural persons and returns them as a list of records.
 * The nested classes are JAXB field-access bindings mapping private fields to the element names in
 * their annotations. exportNaturalPerson takes the servlet request from the injected context. It
 * hands that request, the unmarshalled filter, the two binding classes and a route string to
 * SOAPExchangeService, then casts run()'s result to Results.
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
public class NaturalPersonExport {

    /**
     * Container-injected; its message context exists only during a call.
     */
    @Resource
    private WebServiceContext context;

    /**
     * Criteria are raw strings, so date bounds are not parsed here. An omitted criterion leaves
     * its field null.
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
     * Pairs group_code with type_code; both are optional on export.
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
     * One exported natural person. birthday, gender and the is_budgetarian, is_client and
     * is_supplier flags are all text, so their format is fixed by whatever fills the object.
     */
    @XmlRootElement(name = "root")
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "natural_person_result")
    public static class NaturalPersonResult {
        @XmlElement(name = "person_id")
        private String personId;

        @XmlElement(name = "first_name")
        private String firstName;
        @XmlElement(name = "last_name")
        private String lastName;
        @XmlElement(name = "middle_name")
        private String middleName;
        @XmlElement(name = "gender")
        private String gender;
        @XmlElement(name = "birthday")
        private String birthday;



        @XmlElement(name = "code")
        private String code;
        @XmlElement(name = "main_phone")
        private String mainPhone;
        @XmlElement(name = "web")
        private String web;
        @XmlElement(name = "address")
        private String address;
        @XmlElement(name = "region_name")
        private String regionName;
        @XmlElement(name = "legal_person_code")
        private String legalPersonCode;
        @XmlElement(name = "telegram")
        private String telegram;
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
         * Emitted as repeated groups elements, none when the list is null.
         */
        @XmlElement(name = "groups")
        private ArrayList<Groups> groups;
    }

    /**
     * Root name is JAXB's default derived from the class name. Each record is a natural_person
     * child.
     */
    @XmlRootElement
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class Results {
        @XmlElement(name = "natural_person")
        public ArrayList<NaturalPersonResult> naturalPersonResults;
    }

    @WebMethod(operationName = "exportNaturalPerson")
    @WebResult(name = "root")
    public Results exportNaturalPerson(@WebParam(name = "root") FilterRequest request) {
        HttpServletRequest httpServletRequest = (HttpServletRequest) context.getMessageContext().get(MessageContext.SERVLET_REQUEST);
        // The route string picks the natural person export exchange. A mismatched return type
        // fails the cast with ClassCastException.
        return (Results) new SOAPExchangeService(
                httpServletRequest,
                request,
                FilterRequest.class,
                Results.class,
                "/anor/mxsx/mr/natural_person$export"
        ).run();
    }
}
