/*
 * Exposes one SOAP operation, exportContract, which takes a contract filter and returns contract
 * records. The nested classes are JAXB mappings only, with no behaviour. FilterRequest, holding a
 * list of FilialCodes, is bound from the incoming XML. ContractResult, holding a list of
 * SubContracts, describes each outgoing contract, and Results wraps that list. The web method
 * pulls the servlet request from the injected context and passes it to SOAPExchangeService with
 * the bound filter, both mapping classes and the path string "/anor/mxsx/mkf/contract$export",
 * then returns what run() yields as Results.
 */
package uz.greenwhite.anor.mxsx.mkf;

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

@WebService(targetNamespace = "http://mkf.mxsx.anor.greenwhite.uz/contract/")
@javax.jws.soap.SOAPBinding(style = SOAPBinding.Style.RPC)
public class ContractExport {

    /**
     * The JAX-WS container injects this context; getMessageContext() reflects the call being
     * served, so it is only read inside the web method.
     */
    @Resource
    private WebServiceContext context;

    /**
     * FIELD access lets JAXB read and write the private fields directly, so no getters or setters
     * exist; under the default access type these private fields would not be bound.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "filial_code")
    public static class FilialCodes {

        @XmlElement(name = "filial_code")
        private String filialCode;
    }

    @XmlRootElement(name = "root")
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "filter_request")
    public static class FilterRequest {
        /**
         * A list maps to repeated sibling elements with no wrapper: two codes arrive as two
         * <filial_codes> elements, each holding one <filial_code>.
         */
        @XmlElement(name = "filial_codes")
        private ArrayList<ContractExport.FilialCodes> filialCodes;

        @XmlElement(name = "code")
        private String code;

        @XmlElement(name = "contract_id")
        private String contractId;

        /**
         * Every date bound in the filter is plain text; nothing here parses or checks it, so it
         * goes on exactly as received.
         */
        @XmlElement(name = "begin_contract_date")
        private String beginContractDate;

        @XmlElement(name = "end_contract_date")
        private String endContractDate;

        @XmlElement(name = "begin_created_on")
        private String beginCreatedOn;

        @XmlElement(name = "end_created_on")
        private String endCreatedOn;

        @XmlElement(name = "begin_modified_on")
        private String beginModifiedOn;

        @XmlElement(name = "end_modified_on")
        private String endModifiedOn;
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "sub_contract")
    public static class SubContracts {

        @XmlElement(name = "sub_contract_id")
        private String subContractId;

        @XmlElement(name = "sub_contract_date")
        private String subContractDate;

        @XmlElement(name = "sub_contract_number")
        private String subContractNumber;

        @XmlElement(name = "amount")
        private String amount;

        @XmlElement(name = "expiry_date")
        private String expiryDate;

    }

    @XmlRootElement(name = "root")
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "contract_result")
    public static class ContractResult {

        /**
         * The XML names come from the annotations, not the Java field names, so renaming a field
         * leaves the wire format unchanged.
         */
        @XmlElement(name = "filial_code")
        private String filialCode;

        @XmlElement(name = "contract_id")
        private String contractId;

        @XmlElement(name = "code")
        private String code;

        @XmlElement(name = "contract_date")
        private String contractDate;

        @XmlElement(name = "contract_number")
        private String contractNumber;

        @XmlElement(name = "name")
        private String name;

        @XmlElement(name = "person_code")
        private String personCode;

        @XmlElement(name = "currency_code")
        private String currencyCode;

        @XmlElement(name = "expiry_date")
        private String expiryDate;

        @XmlElement(name = "note")
        private String note;

        @XmlElement(name = "initial_amount")
        private String initialAmount;

        @XmlElement(name = "initial_expiry_date")
        private String initialExpiryDate;

        @XmlElement(name = "state")
        private String state;

        /**
         * The field name is capitalised like the type, but the element name is still
         * "sub_contracts", and it repeats once per entry.
         */
        @XmlElement(name = "sub_contracts")
        private ArrayList<SubContracts> SubContracts;
    }

    /**
     * With no name given, JAXB derives the root element name from the class name ("results"); the
     * SOAP result part is still named "root".
     */
    @XmlRootElement
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class Results {
        @XmlElement(name = "contract")
        public ArrayList<ContractResult> contractResults;
    }

    @WebMethod(operationName = "exportContract")
    @WebResult(name = "root")
    public ContractExport.Results exportContract(@WebParam(name = "root") ContractExport.FilterRequest request) {
        // The servlet request is looked up under the standard SERVLET_REQUEST key, so the exchange
        // service gets the HTTP request along with the bound body.
        HttpServletRequest httpRequest = (HttpServletRequest) context.getMessageContext().get(MessageContext.SERVLET_REQUEST);
        // The result of run() is cast to Results: a null passes through as a null response, and
        // any other type throws ClassCastException.
        return (ContractExport.Results) new SOAPExchangeService(httpRequest, request, ContractExport.FilterRequest.class, ContractExport.Results.class, "/anor/mxsx/mkf/contract$export").run();
    }
}
