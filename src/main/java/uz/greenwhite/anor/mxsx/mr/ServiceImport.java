/*
 * Accepts a batch of services over one RPC-style SOAP operation and returns an outcome for each.
 * The request root holds repeated service elements, and each may list group and type code pairs.
 * The method passes the current servlet request, this root, the two binding classes and the
 * service import route to SOAPExchangeService. It casts the result of run() to Results, which
 * separates successes from errors.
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

@WebService(targetNamespace = "http://mr.mxsx.anor.vendor.example/service/")
@SOAPBinding(style = SOAPBinding.Style.RPC)
public class ServiceImport {

    @Resource
    private WebServiceContext context;

    @WebMethod(operationName = "importService")
    @WebResult(name = "root")
    public Results importService(
            @WebParam(name = "root") ServiceRequest requestRoot
    ){
        // Read from the message context of the invocation in progress.
        HttpServletRequest request = (HttpServletRequest) context.getMessageContext().get(MessageContext.SERVLET_REQUEST);
        // The Results cast relies on run() producing an instance of the class passed as its result
        // type.
        return (Results) new SOAPExchangeService(
                request, requestRoot,
                ServiceRequest.class, Results.class,
                "/anor/mxsx/mr/service$import").run();
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "service")
    public static class Service{

        /**
         * Fields marked required = true are mandatory in the generated schema; plain unmarshalling
         * does not enforce them.
         */
        @XmlElement(name = "name", required = true)
        private String name;

        @XmlElement(name = "code", required = true)
        private String code;

        @XmlElement(name = "short_name", required = true)
        private String shortName;

        @XmlElement(name = "measure_code", required = true)
        private String measureCode;

        @XmlElement(name = "state", required = true)
        private String state;

        @XmlElement(name = "order_no")
        private String orderNo;

        /**
         * Optional and repeated: a service may carry no groups elements or several, one groups
         * entry each.
         */
        @XmlElement(name = "groups")
        private ArrayList<groups> groups;
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "groups")
    public static class groups{

        /**
         * Within a pair only group_code is required; type_code may be left out.
         */
        @XmlElement(name = "group_code", required = true)
        private String groupCode;

        @XmlElement(name = "type_code")
        private String typeCode;
    }

    @XmlRootElement(name = "root")
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "service_request")
    public static class ServiceRequest{
        /**
         * For example, a root with two service children unmarshals into a list of two Service
         * objects.
         */
        @XmlElement(name = "service", required = true)
        protected ArrayList<Service> services;

    }

    @XmlAccessorType(XmlAccessType.FIELD)
    public static class ServiceResult{

        /**
         * Each outcome carries a required code and an optional message.
         */
        @XmlElement(name = "code", required = true)
        protected String code;

        @XmlElement(name = "message")
        protected String message;
    }

    @XmlRootElement
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class Results{
        /**
         * Both lists are repeated elements without wrappers, so one response may list successes
         * and errors together.
         */
        @XmlElement(name = "successes")
        public ArrayList<ServiceResult> successes;
        @XmlElement(name = "errors")
        public ArrayList<ServiceResult> errors;

    }

}
