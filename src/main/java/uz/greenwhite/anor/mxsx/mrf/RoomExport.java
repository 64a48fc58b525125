/*
 * Exposes a SOAP RPC web service with a single exportRoom operation that returns room records
 * matching a filter. The filter carries a code and created/modified date ranges, and the result is
 * a list of rooms. The operation takes the servlet request from the injected context and hands it,
 * the filter, both binding classes and a route path to SOAPExchangeService, whose run() produces
 * the result.
 */
package uz.greenwhite.anor.mxsx.mrf;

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

@WebService(targetNamespace = "http://mrf.mxsx.anor.greenwhite.uz/room/")
@SOAPBinding(style = SOAPBinding.Style.RPC)
public class RoomExport
{

    /**
     * The JAX-WS container injects this, and exportRoom reads the current call's message context
     * from it.
     */
    @Resource
    private WebServiceContext context;

    /**
     * All filter values stay strings here, so the date bounds are never parsed in this class.
     */
    @XmlRootElement(name = "root")
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "filter_request")
    public static class FilterRequest
    {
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


    /**
     * Every field is a string, including the id and order number.
     */
    @XmlRootElement(name = "root")
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "room_result")
    public static class RoomResult
    {
        @XmlElement(name = "room_code")
        private String roomCode;

        @XmlElement(name = "filial_code")
        private String filialCode;

        @XmlElement(name = "room_id")
        private String roomId;

        @XmlElement(name = "room_name")
        private String roomName;

        @XmlElement(name = "room_type_code")
        private String roomTypeCode;

        @XmlElement(name = "state")
        private String state;

        @XmlElement(name = "order_no")
        private String orderNo;
    }

    @XmlRootElement
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class Results
    {
        /**
         * Each entry is marshalled as a repeated "room" element.
         */
        @XmlElement(name = "room")
        public ArrayList<RoomResult> roomResults;
    }

    @WebMethod(operationName = "exportRoom")
    @WebResult(name = "root")
    public Results exportRoom(@WebParam(name = "root") FilterRequest request)
    {
        HttpServletRequest httpRequest = (HttpServletRequest) context.getMessageContext()
                .get(MessageContext.SERVLET_REQUEST);
        // The FilterRequest and Results classes tell the service how to bind the request and the
        // response.
        SOAPExchangeService exchangeService = new SOAPExchangeService(httpRequest, request,
                FilterRequest.class, Results.class, "/anor/mxsx/mrf/room$export");
        // A ClassCastException is thrown if run() returns anything other than a Results.
        return (Results) exchangeService.run();
    }
}
