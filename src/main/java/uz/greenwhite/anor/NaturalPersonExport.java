/*
 * Serves one SOAP operation that filters natural persons by id, code and created/modified date
 * ranges. It returns the matching records with names, contact details, classification codes and
 * state. exportNaturalPerson reads the servlet request from the injected context and passes it to
 * SOAPExchangeService with the unmarshalled filter, both class objects and the natural-person
 * export route path. It then casts the run result to Results. All values are Strings, birthday and
 * gender included, so this class converts nothing.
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
public class NaturalPersonExport {

    /**
     * Valid only during a web method call, so it is read inside exportNaturalPerson.
     */
    @Resource
    private WebServiceContext context;

    /**
     * All filter fields are optional: absent ones are null, and date bounds are text that is not
     * checked here.
     */
    @XmlRootElement(name = "root")
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "filter_request")
    public static class FilterRequest {
        @XmlElement(name = "person_id")
        private String personId;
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
     * One exported person, bound by field access; inside Results it is written as a natural_person
     * element rather than under its own root name.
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
        /**
         * Birthday is carried as text and is not parsed or checked here.
         */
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
        @XmlElement(name = "group_name")
        private String groupName;
        @XmlElement(name = "group_code")
        private String groupCode;
        @XmlElement(name = "category_name")
        private String category_name;
        @XmlElement(name = "category_code")
        private String categoryCode;
        @XmlElement(name = "type_name")
        private String typeName;
        @XmlElement(name = "type_code")
        private String typeCode;
        @XmlElement(name = "state")
        private String state;
    }

    /**
     * Null and empty lists both marshal to no natural_person elements.
     */
    @XmlRootElement
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class Results {
        @XmlElement(name = "natural_person")
        public ArrayList<NaturalPersonResult> naturalPersonResults;
    }

    /**
     * Reads the servlet request under the standard key, then delegates to SOAPExchangeService; the
     * cast throws ClassCastException if run returns another type.
     */
    @WebMethod(operationName = "exportNaturalPerson")
    @WebResult(name = "root")
    public Results exportNaturalPerson(@WebParam(name = "root") FilterRequest request) {
        HttpServletRequest r = (HttpServletRequest) context.getMessageContext().get("javax.xml.ws.servlet.request");
        return (Results) new SOAPExchangeService(r, request, FilterRequest.class, Results.class, "/anor/mxs/natural_person$export").run();
    }

}
