/*
 * Exposes one RPC-style SOAP operation that returns product groups matching a filter. The method
 * reads the servlet request from the injected context. It passes that request, the unmarshalled
 * FilterRequest, both binding classes and the product group export route to SOAPExchangeService,
 * then casts the result of run() to Results. The nested classes describe a flat text filter coming
 * in and a list of groups going out, each group with its nested types.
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

@WebService(targetNamespace = "http://mr.mxsx.anor.vendor.example/product_group/")
@SOAPBinding(style = SOAPBinding.Style.RPC)
public class ProductGroupExport {

    /**
     * Injected by the container; its message context is only meaningful while a web method call is
     * being handled.
     */
    @Resource
    private WebServiceContext context;

    @WebMethod(operationName = "exportProductGroup")
    @WebResult(name = "root")
    public Results exportProductGroup(
            @WebParam(name = "root") FilterRequest requestRoot
    ){
        // The servlet request comes from the current call's message context, so the exchange
        // service works on this call's HTTP request.
        HttpServletRequest request = (HttpServletRequest) context.getMessageContext().get(MessageContext.SERVLET_REQUEST);
        // The cast holds only if run() returns an instance of Results.class.
        return (Results) new SOAPExchangeService(
                request, requestRoot,
                FilterRequest.class, Results.class,
                "/anor/mxsx/mr/product_group$export")
                .run();
    }

    @XmlRootElement(name = "root")
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class FilterRequest{

        /**
         * Filter values are plain text and are not parsed here; an element that is absent leaves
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
         * There is no wrapper element: each product_group child becomes one list entry.
         */
        @XmlElement(name = "product_group")
        protected ArrayList<ProductGroup> productGroups;

    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "product_group")
    public static class ProductGroup{

        @XmlElement(name = "code")
        private String code;

        @XmlElement(name = "name")
        private String name;

        @XmlElement(name = "product_kind")
        private String productKind;

        @XmlElement(name = "state")
        private String state;

        /**
         * Each product_group_types element maps to one ProductGroupType rather than to a container
         * of them.
         */
        @XmlElement(name = "product_group_types")
        private ArrayList<ProductGroupType> productGroupTypes;
    }

    @XmlType(name = "product_group_type")
    public static class ProductGroupType{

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
