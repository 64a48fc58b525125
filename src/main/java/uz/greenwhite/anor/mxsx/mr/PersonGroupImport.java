/*
 * Accepts a batch of person groups over one RPC-style SOAP operation and reports an outcome for
 * each. The request root holds repeated person_group elements, and each of them holds nested
 * person_group_types. The method passes the servlet request, this root, the two binding classes
 * and a fixed import route to SOAPExchangeService. It casts the result of run() to Results, which
 * splits outcome entries into successes and errors.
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
public class PersonGroupImport {

    @Resource
    private WebServiceContext context;

    @WebMethod(operationName = "importPersonGroup")
    @WebResult(name = "root")
    public Results importPersonGroup(
            @WebParam(name = "root") PersonGroupRoot requestRoot
    ){
        // Taken from the message context of the call in progress, because the injected context
        // cannot be used outside a web method invocation.
        HttpServletRequest request = (HttpServletRequest) context.getMessageContext().get(MessageContext.SERVLET_REQUEST);
        // The Results cast relies on run() producing an instance of the class passed as its result
        // type.
        return (Results) new SOAPExchangeService(
                request, requestRoot,
                PersonGroupRoot.class, Results.class,
                "/anor/mxsx/mr/person_group$import").run();
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "person_group")
    public static class PersonGroup{

        /**
         * required = true marks the element as mandatory in the generated schema; JAXB
         * unmarshalling by itself does not reject a missing value.
         */
        @XmlElement(name = "code", required = true)
        private String code;

        @XmlElement(name = "name", required = true)
        private String name;

        @XmlElement(name = "person_kind", required = true)
        private String personKind;

        @XmlElement(name = "state", required = true)
        private String state;

        /**
         * These are repeated person_group_types elements with no wrapper, and each becomes one
         * PersonGroupType.
         */
        @XmlElement(name = "person_group_types", required = true)
        private ArrayList<PersonGroupType> personGroupTypes;
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "person_group_type")
    public static class PersonGroupType{

        @XmlElement(name = "code", required = true)
        private String code;

        @XmlElement(name = "name", required = true)
        private String name;

        @XmlElement(name = "state", required = true)
        private String state;

        /**
         * This is the only optional element of a type, and it is kept as text with no numeric
         * parsing.
         */
        @XmlElement(name = "order_no")
        private String orderNo;
    }

    @XmlRootElement(name = "root")
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class PersonGroupRoot{
        /**
         * For example, a root with three person_group children unmarshals into a list of three.
         */
        @XmlElement(name = "person_group", required = true)
        protected ArrayList<PersonGroup> personGroups;
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    public static class PersonGroupResult{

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
         * Successes and errors are separate repeated elements, so one response can carry both
         * kinds.
         */
        @XmlElement(name = "successes")
        public ArrayList<PersonGroupResult> successes;
        @XmlElement(name = "errors")
        public ArrayList<PersonGroupResult> errors;

    }

}
