/*
 * Exposes one SOAP operation that exports services. FilterRequest is bound from the root part and
 * carries optional strings: a service id, a code, and begin and end bounds for both creation and
 * modification. It is passed with the servlet request and a fixed path to SOAPExchangeService, and
 * the object from run() is cast to Results. Results holds one ServiceResult per service element.
 * Each ServiceResult is a flat set of strings for identity, naming, measure, state, group and
 * category.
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

@WebService(targetNamespace = "http://erp.vendor.example/service/")
@SOAPBinding(style = SOAPBinding.Style.RPC)
public class ServiceExport {

    @Resource
    private WebServiceContext context;

    @XmlRootElement(name = "root")
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "filter_request")
    public static class FilterRequest {

        /**
         * None of the filter elements is marked required, so any of them may be omitted. The date
         * bounds are plain strings, so their format is not checked in this class.
         */
        @XmlElement(name = "service_id")
        private String serviceId;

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

    @XmlRootElement(name = "root")
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "service_result")
    public static class ServiceResult {

        /**
         * The Java field inventoryId binds to the service_id element. Only the element name
         * appears in the XML, so renaming the field leaves the message unchanged.
         */
        @XmlElement(name = "service_id")
        private String inventoryId;

        @XmlElement(name = "code")
        private String code;

        @XmlElement(name = "name")
        private String name;

        @XmlElement(name = "short_name")
        private String shortName;

        @XmlElement(name = "order_no")
        private String orderNo;

        @XmlElement(name = "measure_id")
        private String measureId;

        @XmlElement(name = "measure_short_name")
        private String measureShortName;

        @XmlElement(name = "state")
        private String state;

        @XmlElement(name = "group_name")
        private String groupName;

        @XmlElement(name = "group_code")
        private String groupCode;

        @XmlElement(name = "category_name")
        private String categoryName;

        @XmlElement(name = "category_code")
        private String categoryCode;

    }

    @XmlRootElement
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class Results {

        /**
         * Each service element in the response becomes one entry of this list.
         */
        @XmlElement(name = "service")
        public ArrayList<ServiceResult> serviceResults;

    }

    @WebMethod(operationName = "exportService")
    @WebResult(name = "root")
    public Results exportService(@WebParam(name = "root") FilterRequest filter) {
        final HttpServletRequest request = (HttpServletRequest) context.getMessageContext().get("javax.xml.ws.servlet.request");
        // The cast relies on run() returning the Results class passed as the response type. Any
        // other type would throw ClassCastException.
        return (Results) new SOAPExchangeService(request, filter, FilterRequest.class, Results.class, "/anor/mxs/service$export").run();
    }

}
