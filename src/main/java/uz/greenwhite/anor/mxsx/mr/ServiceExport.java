/*
 * Exposes one RPC-style SOAP operation that returns service records matching a filter. The method
 * reads the servlet request from the injected context. It passes that request, the unmarshalled
 * FilterRequest, both binding classes and the service export route to SOAPExchangeService, then
 * casts the result of run() to Results. Each returned service element is a ServiceResult, which
 * carries a list of group and type code pairs.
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
public class ServiceExport {

    /**
     * Injected by the container; its message context is only meaningful during a web method call.
     */
    @Resource
    private WebServiceContext context;

    @WebMethod(operationName = "exportService")
    @WebResult(name = "root")
    public Results exportService(
            @WebParam(name = "root") FilterRequest requestRoot
    ){
        // The servlet request is taken from this call's message context so the exchange service
        // sees the HTTP request behind it.
        HttpServletRequest request = (HttpServletRequest) context.getMessageContext().get(MessageContext.SERVLET_REQUEST);
        // The cast depends on run() returning an object of Results.class.
        return (Results) new SOAPExchangeService(
                request, requestRoot,
                FilterRequest.class, Results.class,
                "/anor/mxsx/mr/service$export")
                .run();
    }

    @XmlRootElement(name = "root")
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "filter_request")
    public static class FilterRequest{

        /**
         * Filter values are kept as text and passed on unparsed; an element that is absent leaves
         * its field null.
         */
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

    @XmlRootElement
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class Results{

        /**
         * These are repeated service elements without a wrapper, one ServiceResult each.
         */
        @XmlElement(name = "service")
        public ArrayList<ServiceResult> serviceResults;
    }


    /**
     * The root element name applies only when a ServiceResult is marshalled by itself; inside
     * Results each entry is named service by the field annotation.
     */
    @XmlRootElement(name = "root")
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "service_result")
    public static class ServiceResult{

        @XmlElement(name = "code")
        private String code;

        @XmlElement(name = "name")
        private String name;

        @XmlElement(name = "short_name")
        private String shortName;

        @XmlElement(name = "measure_code")
        private String measureCode;

        @XmlElement(name = "state")
        private String state;

        @XmlElement(name = "order_no")
        private String orderNo;

        /**
         * Each groups element is one groups entry holding a single group code and type code pair,
         * not a container of pairs.
         */
        @XmlElement(name = "groups")
        private ArrayList<groups> groups;
    }

    /**
     * The class name is used as the XML type name groups, as declared here.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "groups")
    public static class groups{

        @XmlElement(name = "group_code")
        private String groupCode;

        @XmlElement(name = "type_code")
        private String typeCode;
    }

}
