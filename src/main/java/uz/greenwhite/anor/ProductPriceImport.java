/*
 * Exposes one SOAP operation that imports product prices. ProductPrice is bound from the root part
 * and nests Inventory entries, each with an inventory code and a list of PriceType entries. It is
 * passed to SOAPExchangeService with its class, the servlet request and a fixed path. The object
 * from run() is cast to Results, which has separate successes and errors lists of code/message
 * pairs. The nested types use the same element names as the product price export.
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
public class ProductPriceImport {

    @Resource
    private WebServiceContext context;

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "price_type")
    public static class PriceType {

        /**
         * Only the price type code is required. The card_code and price elements may be omitted in
         * the schema. Price is carried as a string, so no numeric parsing happens in this class.
         */
        @XmlElement(name = "price_type_code", required = true)
        private String priceTypeCode;

        @XmlElement(name = "card_code", required = false)
        private String cardCode;

        @XmlElement(name = "price", required = false)
        private String price;

    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "inventory")
    public static class Inventory {

        @XmlElement(name = "inventory_code", required = true)
        private String code;

        /**
         * Each price_type element inside one inventory element becomes one entry of this list.
         */
        @XmlElement(name = "price_type", required = true)
        private ArrayList<PriceType> priceTypes;

    }

    @XmlRootElement(name = "root")
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class ProductPrice {

        @XmlElement(name = "inventory", required = true)
        protected ArrayList<Inventory> inventories;

    }

    @XmlAccessorType(XmlAccessType.FIELD)
    public static class ProductPriceResult {

        @XmlElement(name = "code", required = true)
        protected String code;

        @XmlElement(name = "message")
        protected String message;

    }

    @XmlRootElement
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class Results {

        @XmlElement(name = "successes")
        public ArrayList<ProductPriceResult> successes;

        @XmlElement(name = "errors")
        public ArrayList<ProductPriceResult> errors;

    }

    @WebMethod(operationName = "importProductPrice")
    @WebResult(name = "root")
    public Results importProductPrice(@WebParam(name = "root") ProductPrice productPrice) {
        final HttpServletRequest request = (HttpServletRequest) context.getMessageContext().get("javax.xml.ws.servlet.request");
        // The cast assumes run() returns the Results class passed in. Any other type would throw
        // ClassCastException.
        return (Results) new SOAPExchangeService(request, productPrice, ProductPrice.class, Results.class, "/anor/mxs/mkf/product_price$import").run();
    }

}
