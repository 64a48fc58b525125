/*
 * Exposes an RPC-style SOAP operation that returns producer records filtered by person code and by
 * creation and modification bounds. The method takes the servlet request from the injected
 * context. It passes that request, the unmarshalled FilterRequest, both binding classes and the
 * producer export route to SOAPExchangeService, and casts the result of run() to Results.
 * ProducerResult describes each returned producer element.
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

@WebService(targetNamespace = "http://mr.mxsx.anor.vendor.example/producer/")
@SOAPBinding(style = SOAPBinding.Style.RPC)
public class ProducerExport {

    /**
     * Injected by the container and read only during a call, to get that call's message context.
     */
    @Resource
    private WebServiceContext context;

    @WebMethod(operationName = "exportProducer")
    @WebResult(name = "root")
    public Results exportProducer(
            @WebParam(name = "root") FilterRequest requestRoot
    ){
        HttpServletRequest request = (HttpServletRequest) context.getMessageContext().get(MessageContext.SERVLET_REQUEST);
        // The cast depends on run() returning an object of Results.class.
        return (Results) new SOAPExchangeService(
                request, requestRoot,
                FilterRequest.class, Results.class,
                "/anor/mxsx/mr/producer$export")
                .run();
    }

    @XmlRootElement(name = "root")
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "filter_request")
    public static class FilterRequest{

        /**
         * All filter values are kept as text and passed on unparsed; an element that is absent
         * leaves its field null.
         */
        @XmlElement(name = "person_code")
        private String personCode;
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
         * These are repeated producer elements without a wrapper, one ProducerResult each.
         */
        @XmlElement(name = "producer")
        public ArrayList<ProducerResult> producerResults;

    }

    /**
     * The root element name applies only when a ProducerResult is marshalled on its own; inside
     * Results each entry is named producer by the field annotation.
     */
    @XmlRootElement(name = "root")
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "producer_result")
    public static class ProducerResult{

        @XmlElement(name = "person_code")
        private String personCode;

        @XmlElement(name = "state")
        private String state;

        @XmlElement(name = "order_no")
        private String orderNo;

        @XmlElement(name = "code")
        private String code;

    }
    

}
