/*
 * Accepts a batch of product groups over one RPC-style SOAP operation and reports an outcome for
 * each. The request root holds repeated product_group elements, and each of them holds nested
 * product_group_types. The method passes the servlet request, this root, the two binding classes
 * and the product group import route to SOAPExchangeService. It casts the result of run() to
 * Results, which splits outcome entries into successes and errors.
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
public class ProductGroupImport {

    @Resource
    private WebServiceContext context;

    @WebMethod(operationName = "importProductGroup")
    @WebResult(name = "root")
    public Results importProductGroup(
            @WebParam(name = "root") ProductGroupRoot requestRoot
    ){
        // Taken from the message context of the invocation in progress; the injected context
        // cannot be used outside a web method call.
        HttpServletRequest request = (HttpServletRequest) context.getMessageContext().get(MessageContext.SERVLET_REQUEST);
        // The Results cast relies on run() producing an instance of the class passed as its result
        // type.
        return (Results) new SOAPExchangeService(
                request, requestRoot,
                ProductGroupRoot.class, Results.class,
                "/anor/mxsx/mr/product_group$import").run();
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "product_group")
    public static class ProductGroup{

        /**
         * required = true makes the element mandatory in the generated schema; JAXB unmarshalling
         * alone does not reject a missing value.
         */
        @XmlElement(name = "code", required = true)
        private String code;

        @XmlElement(name = "name", required = true)
        private String name;

        @XmlElement(name = "product_kind", required = true)
        private String productKind;

        @XmlElement(name = "state", required = true)
        private String state;

        /**
         * These are repeated product_group_types elements with no wrapper, one ProductGroupType
         * each.
         */
        @XmlElement(name = "product_group_types", required = true)
        private ArrayList<ProductGroupType> productGroupTypes;
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "product_group_type")
    public static class ProductGroupType{

        @XmlElement(name = "code", required = true)
        private String code;

        @XmlElement(name = "name", required = true)
        private String name;

        @XmlElement(name = "state", required = true)
        private String state;

        /**
         * This is the only optional element of the type, and it is kept as text with no numeric
         * parsing.
         */
        @XmlElement(name = "order_no")
        private String orderNo;
    }

    @XmlRootElement(name = "root")
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class ProductGroupRoot{
        /**
         * For example, a root with four product_group children unmarshals into a list of four.
         */
        @XmlElement(name = "product_group", required = true)
        protected ArrayList<ProductGroup> productGroups;
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    public static class ProductGroupResult{

        /**
         * Each outcome entry carries a required code and an optional message.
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
         * Successes and errors are separate repeated elements, so one response can hold both.
         */
        @XmlElement(name = "successes")
        public ArrayList<ProductGroupResult> successes;
        @XmlElement(name = "errors")
        public ArrayList<ProductGroupResult> errors;

    }

}
