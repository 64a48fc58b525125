/*
 * Exposes one SOAP operation that imports services. ServiceRequest is bound from the root part and
 * holds a list of Service records. It is passed to SOAPExchangeService with its class, the Results
 * class, the servlet request and a fixed path. The object from run() is cast to Results, which has
 * successes and errors lists of code/message pairs. Service carries the same twelve element names
 * as the export's ServiceResult, so the two payloads share one shape.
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
public class ServiceImport {

    @Resource
    private WebServiceContext context;

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "service")
    public static class Service {

        /**
         * Five elements are marked required in the generated schema: name, code, short_name,
         * measure_short_name and state. The other seven, including service_id and measure_id, are
         * optional.
         */
        @XmlElement(name = "name", required = true)
        private String name;

        @XmlElement(name = "code", required = true)
        private String code;

        @XmlElement(name = "short_name", required = true)
        private String shortName;

        @XmlElement(name = "measure_short_name", required = true)
        private String measureShortName;

        @XmlElement(name = "state", required = true)
        private String state;

        @XmlElement(name = "service_id")
        private String serviceId;

        @XmlElement(name = "measure_id")
        private String measureId;

        @XmlElement(name = "group_name")
        private String groupName;

        @XmlElement(name = "group_code")
        private String groupCode;

        @XmlElement(name = "category_name")
        private String categoryName;

        @XmlElement(name = "category_code")
        private String categoryCode;

        @XmlElement(name = "order_no")
        private String orderNo;

    }

    @XmlRootElement(name = "root")
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "service_request")
    public static class ServiceRequest {

        /**
         * Each service element becomes one entry. Marking the list required makes at least one
         * service element mandatory in the schema.
         */
        @XmlElement(name = "service", required = true)
        protected ArrayList<Service> services;

    }

    @XmlAccessorType(XmlAccessType.FIELD)
    public static class ServiceResult {

        /**
         * Pairs a record code with an optional message. Outcomes land in either the successes list
         * or the errors list of Results.
         */
        @XmlElement(name = "code", required = true)
        protected String code;

        @XmlElement(name = "message")
        protected String message;

    }

    @XmlRootElement
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class Results {

        @XmlElement(name = "successes")
        public ArrayList<ServiceResult> successes;

        @XmlElement(name = "errors")
        public ArrayList<ServiceResult> errors;

    }

    @WebMethod(operationName = "importService")
    @WebResult(name = "root")
    public Results importService(@WebParam(name = "root") ServiceRequest serviceRequest) {
        final HttpServletRequest request = (HttpServletRequest) context.getMessageContext().get("javax.xml.ws.servlet.request");
        // The cast assumes run() returns the Results class passed in. Any other type would throw
        // ClassCastException.
        return (Results) new SOAPExchangeService(request, serviceRequest, ServiceRequest.class, Results.class, "/anor/mxs/service$import").run();
    }

}
