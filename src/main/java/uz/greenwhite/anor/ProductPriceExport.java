/*
 * Exposes one SOAP operation that exports product prices grouped by inventory. An empty
 * FilterRequest is bound from the root part and passed, with the servlet request and a fixed path,
 * to SOAPExchangeService. The object returned by run() is cast to Results. Results holds inventory
 * entries, each with an inventory code and a list of price_type entries. Each of those entries
 * gives a price type code plus an optional card code and price.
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

@WebService(targetNamespace = "http://erp.vendor.example/product_price/")
@SOAPBinding(style = SOAPBinding.Style.RPC)
public class ProductPriceExport {

    @Resource
    private WebServiceContext context;

    /**
     * Has no fields, so nothing sent under root is bound.
     */
    @XmlRootElement(name = "root")
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class FilterRequest {

    }

    @XmlType(name = "price_type")
    public static class PriceType {

        @XmlElement(name = "price_type_code", required = true)
        private String priceTypeCode;

        @XmlElement(name = "card_code", required = false)
        private String cardCode;

        @XmlElement(name = "price", required = false)
        private String price;
        
    }
    
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "inventory_result")
    public static class InventoryResult {

        /**
         * The Java field code maps to the inventory_code element, so renaming the field does not
         * change the XML.
         */
        @XmlElement(name = "inventory_code", required = true)
        private String code;

        @XmlElement(name = "price_type", required = true)
        private ArrayList<PriceType> priceTypes;

    }

    @XmlRootElement
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class Results {

        @XmlElement(name = "inventory", required = true)
        protected ArrayList<InventoryResult> inventories;

    }

    @WebMethod(operationName = "exportInventory")
    @WebResult(name = "root")
    public Results exportInventory(@WebParam(name = "root") FilterRequest filter) {
        final HttpServletRequest request = (HttpServletRequest) context.getMessageContext().get("javax.xml.ws.servlet.request");
        // As in the other exports, the cast relies on run() returning the Results class passed as
        // the response type.
        return (Results) new SOAPExchangeService(request, filter, FilterRequest.class, Results.class, "/anor/mxs/mkf/product_price$export").run();
    }

}
