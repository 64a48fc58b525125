/*
 * Exposes one SOAP operation, importContract, which accepts a batch of contracts, each with
 * optional sub-contracts. Contract and SubContracts are JAXB field mappings, and Request wraps the
 * contract list under a "root" element. The web method forwards the servlet request, the bound
 * Request and the path "/anor/mxsx/mkf/contract$import" to SOAPExchangeService. It returns the
 * result of run() as the shared ImportResponse type.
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
import uz.greenwhite.biruni.ws.ImportResponse;

/**
 * The target namespace is the same one ContractExport uses, so both services publish their types
 * into a single namespace.
 */
@WebService(targetNamespace = "http://mkf.mxsx.anor.greenwhite.uz/contract/")
@javax.jws.soap.SOAPBinding(style = SOAPBinding.Style.RPC)
public class ContractImport {
    /**
     * Injected by the container and read only during the call, when a message context exists.
     */
    @Resource
    private WebServiceContext context;

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "sub_contract")
    public static class SubContracts{
        @XmlElement(name = "sub_contract_id")
        private String subContractId;

        @XmlElement(name = "external_id")
        private String externalId;

        /**
         * required = true only sets minOccurs=1 in the generated schema; JAXB does not reject a
         * missing element unless schema validation is switched on.
         */
        @XmlElement(name = "sub_contract_date", required = true)
        private String subContractDate;

        @XmlElement(name = "sub_contract_number", required = true)
        private String subContractNumber;

        @XmlElement(name = "amount")
        private String amount;

        @XmlElement(name = "expiry_date")
        private String expiryDate;
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "contract")
    public static class Contract {

        /**
         * filial_code and external_id are optional, while contract_id, date, number, name, person,
         * currency and state are marked required.
         */
        @XmlElement(name = "filial_code")
        private String filialCode;

        @XmlElement(name = "external_id")
        private String externalId;

        @XmlElement(name = "contract_id", required = true)
        private String contractId;

        @XmlElement(name = "code")
        private String code;

        @XmlElement(name = "contract_date", required = true)
        private String contractDate;

        @XmlElement(name = "contract_number", required = true)
        private String contractNumber;

        @XmlElement(name = "name", required = true)
        private String name;

        @XmlElement(name = "person_code", required = true)
        private String personCode;

        @XmlElement(name = "currency_code", required = true)
        private String currencyCode;

        @XmlElement(name = "expiry_date")
        private String expiryDate;

        @XmlElement(name = "note")
        private String note;

        /**
         * Amounts and dates are carried as unparsed strings, so a value such as "1500.00" stays
         * text at this layer.
         */
        @XmlElement(name = "initial_amount")
        private String initialAmount;

        @XmlElement(name = "initial_expiry_date")
        private String initialExpiryDate;

        @XmlElement(name = "state", required = true)
        private String state;

        /**
         * Each sub-contract arrives as its own repeated <sub_contracts> element inside the
         * contract.
         */
        @XmlElement(name = "sub_contracts")
        private ArrayList<ContractImport.SubContracts> SubContracts;

    }

    @XmlRootElement(name = "root")
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class Request {
        /**
         * Two contracts in one call arrive as two sibling <contract> elements under root; the list
         * keeps their document order.
         */
        @XmlElement(name = "contract", required = true)
        protected ArrayList<ContractImport.Contract> contracts;
    }

    @WebMethod(operationName = "importContract")
    @WebResult(name = "root")
    public ImportResponse importContract(@WebParam(name = "root") Request request) {
        HttpServletRequest httpRequest = (HttpServletRequest) context.getMessageContext().get(MessageContext.SERVLET_REQUEST);
        // SOAPExchangeService is given Request.class and ImportResponse.class, so it knows which
        // types to bind on each side; a non-ImportResponse result would fail the cast.
        return (ImportResponse) new SOAPExchangeService(httpRequest, request, Request.class, ImportResponse.class, "/anor/mxsx/mkf/contract$import").run();
    }
}
