/*
 * Serves one SOAP operation that filters legal persons by id, code and created/modified date
 * ranges and returns the matching records. exportLegalPerson takes the servlet request from the
 * injected context and passes it to SOAPExchangeService with the unmarshalled FilterRequest, both
 * class objects and the legal-person export route path. It then casts the run result to Results.
 * All values stay Strings, flags included, so this class neither parses nor validates them.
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
public class LegalPersonExport {

    /**
     * Valid only while a web method runs, so it is read on each call.
     */
    @Resource
    private WebServiceContext context;

    /**
     * Every filter field is optional: absent elements leave nulls, and date bounds are plain text
     * whose format is not checked here.
     */
    @XmlRootElement(name = "root")
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "filter_request")
    private static class FilterRequest {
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
     * One exported legal person, bound by field access. It carries its own root name, but inside
     * the response it is written as a legal_person element of Results.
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
        @XmlElement(name = "region_name")
        private String regionName;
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
        /**
         * A flag carried as text, so the values it may take are not fixed by this class.
         */
        @XmlElement(name = "is_budgetarian")
        private String isBudgetarian;
        @XmlElement(name = "group_code")
        private String groupCode;
        @XmlElement(name = "group_name")
        private String groupName;
        @XmlElement(name = "category_code")
        private String categoryCode;
        @XmlElement(name = "category_name")
        private String categoryName;
        @XmlElement(name = "type_code")
        private String typeCode;
        @XmlElement(name = "type_name")
        private String typeName;
        @XmlElement(name = "state")
        private String state;
    }

    /**
     * Each record becomes a repeated legal_person element; a null list writes none, so null and
     * empty lists give the same response.
     */
    @XmlRootElement
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class Results {
        @XmlElement(name = "legal_person")
        public ArrayList<LegalPersonResult> legalPersonResults;
    }

    /**
     * Fetches the servlet request under the standard key and delegates; a run result that is not a
     * Results throws ClassCastException at the cast.
     */
    @WebMethod(operationName = "exportLegalPerson")
    @WebResult(name = "root")
    public Results exportLegalPerson(@WebParam(name = "root") FilterRequest request) {
        HttpServletRequest r = (HttpServletRequest) context.getMessageContext().get("javax.xml.ws.servlet.request");
        return (Results) new SOAPExchangeService(r, request, FilterRequest.class, Results.class, "/anor/mxs/legal_person$export").run();
    }

}
