/*
 * Accepts a batch of producers through one RPC-style SOAP operation and returns an outcome for
 * each. The method passes the current servlet request, the unmarshalled ProducerRequest, both
 * binding classes and the producer import route to SOAPExchangeService. It then casts the result
 * of run() to Results. Results splits the outcome entries, each a code with an optional message,
 * into successes and errors.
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
public class ProducerImport {

    @Resource
    private WebServiceContext context;

    @WebMethod(operationName = "importProducer")
    @WebResult(name = "root")
    public Results importProducer(
            @WebParam(name = "root") ProducerRequest requestRoot
    ){
        // Read from the message context of the invocation in progress.
        HttpServletRequest request = (HttpServletRequest) context.getMessageContext().get(MessageContext.SERVLET_REQUEST);
        // The cast holds only if run() returns an instance of the class passed as the result type.
        return (Results) new SOAPExchangeService(
                request, requestRoot,
                ProducerRequest.class, Results.class,
                "/anor/mxsx/mr/producer$import").run();
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "producer")
    public static class Producer{

        /**
         * Fields marked required = true become mandatory in the generated schema; plain
         * unmarshalling does not enforce them.
         */
        @XmlElement(name = "person_code", required = true)
        private String personCode;

        @XmlElement(name = "state", required = true)
        private String state;

        /**
         * This element is optional and is held as text.
         */
        @XmlElement(name = "order_no")
        private String order_no;

        @XmlElement(name = "code", required = true)
        private String code;
    }

    @XmlRootElement(name = "root")
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "producer_request")
    public static class ProducerRequest{
        /**
         * Each producer element becomes one list entry; for example, two producer children yield a
         * list of two.
         */
        @XmlElement(name = "producer", required = true)
        protected ArrayList<Producer> producer;
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    public static class ProducerResult{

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
        public ArrayList<ProducerResult> successes;
        @XmlElement(name = "errors")
        public ArrayList<ProducerResult> errors;

    }

}
