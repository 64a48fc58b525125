/*
 * Exposes one RPC-style SOAP operation that exports price types. The request wrapper FilterRequest
 * is bound from the root part and passed, together with the servlet request and a fixed path, to
 * SOAPExchangeService. The object returned by run() is cast to Results. Results wraps a list of
 * PriceTypeResult records, and each record binds seven string elements. No Java code here reads or
 * writes those fields, so their values move only through JAXB binding.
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
public class PriceTypeExport {

    /**
     * Injected by the JAX-WS container. Its message context only has meaning while a call is being
     * handled, so it is read inside exportPriceType on each call.
     */
    @Resource
    private WebServiceContext context;

    /**
     * Declares no fields, so any child elements sent under root are not bound to anything.
     */
    @XmlRootElement(name = "root")
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "filter_request")
    public static class FilterRequest {
    }

    @XmlRootElement(name = "root")
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "price_type_result")
    public static class PriceTypeResult {

        @XmlElement(name = "code")
        private String code;

        @XmlElement(name = "name")
        private String name;

        @XmlElement(name = "short_name")
        private String shortName;

        @XmlElement(name = "with_card")
        private String withCard;

        @XmlElement(name = "state")
        private String state;

        @XmlElement(name = "price_type_kind")
        private String priceTypeKind;

        @XmlElement(name = "currency_code")
        private String currencyCode;

    }

    @XmlRootElement
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class Results {

        @XmlElement(name = "price_type")
        public ArrayList<PriceTypeResult> priceTypeResults;

    }

    @WebMethod(operationName = "exportPriceType")
    @WebResult(name = "root")
    public Results exportPriceType(@WebParam(name = "root") FilterRequest filter) {
        // Uses the standard JAX-WS message-context key to reach the HttpServletRequest behind this
        // SOAP call.
        final HttpServletRequest request = (HttpServletRequest) context.getMessageContext().get("javax.xml.ws.servlet.request");
        // The cast assumes run() returns an instance of Results, the response class passed in. Any
        // other type would throw ClassCastException here.
        return (Results) new SOAPExchangeService(request, filter, FilterRequest.class, Results.class, "/anor/mxs/mkr/price_type$export").run();
    }

}
