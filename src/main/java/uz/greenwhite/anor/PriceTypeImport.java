/*
 * Exposes one RPC-style SOAP operation that imports price types. A PriceTypeRequest holding a list
 * of PriceType records is bound from the root part. It is passed to SOAPExchangeService along with
 * its class, the Results class, the servlet request and a fixed path, and the object from run() is
 * cast to Results. Results splits outcomes into successes and errors lists of code/message pairs.
 * This service shares its target namespace with the price type export.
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

@WebService(targetNamespace = "http://erp.vendor.example/price_type/")
@SOAPBinding(style = SOAPBinding.Style.RPC)
public class PriceTypeImport {

    /**
     * Container-injected per-call context, used only to reach the underlying servlet request.
     */
    @Resource
    private WebServiceContext context;

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "price_type")
    public static class PriceType {

        /**
         * With required set to true, each of these seven elements is mandatory in the generated
         * schema. JAXB unmarshalling by itself does not reject a request that omits one unless
         * schema validation is enabled.
         */
        @XmlElement(name = "name", required = true)
        private String name;
        
        @XmlElement(name = "code", required = true)
        private String code;

        @XmlElement(name = "with_card", required = true)
        private String withCard;

        @XmlElement(name = "short_name", required = true)
        private String shortName;

        @XmlElement(name = "price_type_kind", required = true)
        private String priceTypeKind;
        
        @XmlElement(name = "currency_code", required = true)
        private String currencyCode;
        
        @XmlElement(name = "state", required = true)
        private String state;
    }

    @XmlRootElement(name = "root")
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "price_type_request")
    public static class PriceTypeRequest {

        /**
         * Each price_type element becomes one list entry, and this list is the whole payload
         * handed to the exchange.
         */
        @XmlElement(name = "price_type", required = true)
        protected ArrayList<PriceType> priceType;

    }

    @XmlAccessorType(XmlAccessType.FIELD)
    public static class PriceTypeResult {

        /**
         * Pairs a record code with a message. The code is required in the schema, while the
         * message may be absent.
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
        public ArrayList<PriceTypeResult> successes;
        
        @XmlElement(name = "errors")
        public ArrayList<PriceTypeResult> errors;

    }

    @WebMethod(operationName = "importPriceType")
    @WebResult(name = "root")
    public Results importPriceType(@WebParam(name = "root") PriceTypeRequest priceTypeRequest) {
        final HttpServletRequest request = (HttpServletRequest) context.getMessageContext().get("javax.xml.ws.servlet.request");
        // Imports go to the price_type$import path, while the matching export uses
        // price_type$export.
        return (Results) new SOAPExchangeService(request, priceTypeRequest, PriceTypeRequest.class, Results.class, "/anor/mxs/mkr/price_type$import").run();
    }

}
