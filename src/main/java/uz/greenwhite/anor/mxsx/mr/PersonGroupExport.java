/*
 * Exposes one RPC-style SOAP operation that returns person groups matching a filter. The method
 * reads the servlet request from the injected web service context. It hands that request, the
 * unmarshalled FilterRequest, both binding classes and a fixed route string to
 * SOAPExchangeService, then casts the object from run() to Results. The nested classes only
 * describe the XML shapes: a flat filter comes in, and a list of groups goes out, each group with
 * its nested types.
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

@WebService(targetNamespace = "http://mr.mxsx.anor.vendor.example/person_group/")
@SOAPBinding(style = SOAPBinding.Style.RPC)
public class PersonGroupExport {

    /**
     * Injected by the container; its message context is only meaningful while a web method call is
     * being handled.
     */
    @Resource
    private WebServiceContext context;

    @WebMethod(operationName = "exportPersonGroup")
    @WebResult(name = "root")
    public Results exportPersonGroup(
            @WebParam(name = "root") FilterRequest requestRoot
    ){
        // The servlet request is taken from the current call's message context, so the exchange
        // service works on the same HTTP request that carried this SOAP call.
        HttpServletRequest request = (HttpServletRequest) context.getMessageContext().get(MessageContext.SERVLET_REQUEST);
        // The cast holds only if run() returns an instance of the class passed here as the result
        // type.
        return (Results) new SOAPExchangeService(
                request, requestRoot,
                FilterRequest.class, Results.class,
                "/anor/mxsx/mr/person_group$export")
                .run();
    }

    @XmlRootElement(name = "root")
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class FilterRequest{

        /**
         * Every filter value is plain text and is not parsed here, so the date bounds must be in
         * whatever format the route expects; an absent element leaves its field null.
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
         * There is no wrapper element: each person_group child becomes one list entry.
         */
        @XmlElement(name = "person_group")
        protected ArrayList<PersonGroup> personGroups;

    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "person_group")
    public static class PersonGroup{

        @XmlElement(name = "code")
        private String code;

        @XmlElement(name = "name")
        private String name;

        @XmlElement(name = "person_kind")
        private String personKind;

        @XmlElement(name = "state")
        private String state;

        /**
         * Each person_group_types element maps to one PersonGroupType, not to a container holding
         * several.
         */
        @XmlElement(name = "person_group_types")
        private ArrayList<PersonGroupType> personGroupTypes;
    }

    @XmlType(name = "person_group_type")
    public static class PersonGroupType{

        @XmlElement(name = "code")
        private String code;

        @XmlElement(name = "name")
        private String name;

        @XmlElement(name = "state")
        private String state;

        @XmlElement(name = "order_no")
        private String orderNo;
    }

}
