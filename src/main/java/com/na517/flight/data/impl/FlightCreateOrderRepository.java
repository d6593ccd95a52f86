/*
 * Sends the booking-screen requests. Most calls go through gateway(), which fixes the flight root
 * path, the trade-integrate controller and the user request, so only the path and body vary. The
 * seat-remaining query uses the ticket-list service, and the frequent-address query uses the
 * traveler root path through plain NetWorkUtils.start. Calls reporting through FlightDataResponse
 * are wrapped by parsed(), which turns each network event into the matching FlightDataResponse
 * call. judgeCostCenterBudgetIsOver sends nothing and answers with an error at once.
 */
package com.na517.flight.data.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.costcenter.model.CCCostCheckRequest;
import com.na517.flight.config.UrlFlightPath;
import com.na517.flight.config.UrlTravelerPath;
import com.na517.flight.data.interfaces.FlightDataResponse;
import com.na517.flight.data.interfaces.IFlightCreateOrderRepository;
import com.na517.flight.data.req.AdjustOccupyMoneyReq;
import com.na517.flight.data.req.ApprovalSubmitApplyRequest;
import com.na517.flight.data.req.CreateOrderRequestParameter;
import com.na517.flight.data.req.OutAdjustBudgetOccupyMoneyVoResponseNew;
import com.na517.flight.data.req.QueryFlightAvParam;
import com.na517.flight.data.req.QueryRepeatCreateOrderRequest;
import com.na517.flight.data.req.UserAuthSign;
import com.na517.flight.data.res.AddressResult;
import com.na517.flight.data.res.CreateOrderResult;
import com.na517.flight.data.res.GetServiceFeeResult;
import com.na517.flight.data.res.InsuranceResult;
import com.na517.flight.data.res.QueryFlightAVResult;
import com.na517.flight.model.DistributionSettingRequest;
import com.na517.flight.model.EntItineryDistriAddressRequest;
import com.na517.flight.model.EntItineryDistriAddressResponse;
import com.na517.flight.model.FlightAccountInfo;
import com.na517.flight.util.UserRequestUtil;
import com.na517.publiccomponent.tmc.bean.GetTMCSettingInfoRes;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

/**
 * Requests of the booking screens. Calls that report through FlightDataResponse parse the body
 * into the type the presenter expects; calls that take a ResponseCallback pass the raw body on.
 */
public class FlightCreateOrderRepository implements IFlightCreateOrderRepository {

    @Override
    public void flightCreateOrder(CreateOrderRequestParameter param, FlightDataResponse response) {
        // The order creation result is parsed into CreateOrderResult; loading and errors pass
        // through parsed().
        gateway(UrlFlightPath.CREAT_ORDER, param, parsed(response, CreateOrderResult.class));
    }

    @Override
    public void reqEntItineryDistriAddress(EntItineryDistriAddressRequest param, ResponseCallback response) {
        gateway(UrlFlightPath.QUERY_ENTITINERY_ADDRESS, param, response);
    }

    @Override
    public void reqDistributionSetting(DistributionSettingRequest param, ResponseCallback response) {
        gateway(UrlFlightPath.QUERY_DISTRIBUTION_SETTING, param, response);
    }

    /**
     * 常用地址在差旅助手接口上查询
     */
    @Override
    public void queryFrequentPassengerDefaultAddress(JSONObject param, FlightDataResponse<AddressResult> response) {
        // This call carries no user request and no gateway service name, unlike the gateway calls
        // in this class.
        NetWorkUtils.start(BaseApplication.getContext(), UrlTravelerPath.TRAVELER_ROOT_PATH,
                UrlFlightPath.QUERY_ADDRESS, param, parsed(response, AddressResult.class));
    }

    @Override
    public void submitApprovalApply(ApprovalSubmitApplyRequest param, ResponseCallback responseCallback) {
        gateway(UrlFlightPath.SUBMIT_APPROVAL_APPLY, param, responseCallback);
    }

    /**
     * The flight interfaces name no cost-centre budget check, so the caller is told that the
     * check is not available.
     */
    @Override
    public void judgeCostCenterBudgetIsOver(CCCostCheckRequest request, FlightDataResponse response) {
        // Only onError is called: no loading event and no success, so the caller must handle the
        // budget check as failed.
        response.onError("暂不支持成本中心预算校验");
    }

    @Override
    public void queryAdjustBudgetOccupyMoney(AdjustOccupyMoneyReq req, FlightDataResponse response) {
        // The budget adjustment result is parsed into OutAdjustBudgetOccupyMoneyVoResponseNew.
        gateway(UrlFlightPath.ADJUST_BUDGET, req, parsed(response, OutAdjustBudgetOccupyMoneyVoResponseNew.class));
    }

    @Override
    public void reqDictionaryParameter(JSONObject param, ResponseCallback response) {
        gateway(UrlFlightPath.QUERY_DICTIONARY_PARAMETERS, param, response);
    }

    @Override
    public void getInsuranceList(JSONObject param, FlightDataResponse response) {
        // Insurance products come back parsed as InsuranceResult.
        gateway(UrlFlightPath.INSURANCE_QUERY, param, parsed(response, InsuranceResult.class));
    }

    @Override
    public void addDeliveryAddress(EntItineryDistriAddressResponse.EntItinerListBean entItinerListBean, ResponseCallback response) {
        gateway(UrlFlightPath.ADD_DELIVERY_ADDRESS, entItinerListBean, response);
    }

    /**
     * Modifying uses the same add-or-update call; the bean's key decides which row changes.
     */
    @Override
    public void modifyDeliveryAddress(EntItineryDistriAddressResponse.EntItinerListBean entItinerListBean, ResponseCallback response) {
        // Same path as addDeliveryAddress; only the bean's contents tell the two calls apart.
        gateway(UrlFlightPath.ADD_DELIVERY_ADDRESS, entItinerListBean, response);
    }

    @Override
    public void deleteDeliveryAddress(EntItineryDistriAddressResponse.EntItinerListBean entItinerListBean, ResponseCallback response) {
        gateway(UrlFlightPath.DELETE_DELIVERY_ADDRESS, entItinerListBean, response);
    }

    @Override
    public void getTmcInfo(FlightDataResponse response) {
        // The account is read without a null check, and its TMC, company and user numbers form the
        // whole request body.
        FlightAccountInfo accountInfo = FlightAccountInfo.getAccountInfo();
        JSONObject param = new JSONObject();
        param.put("tmcNo", accountInfo.tmcNo);
        param.put("companyNo", accountInfo.companyNo);
        param.put("userNo", accountInfo.userNo);
        // The setting is parsed into GetTMCSettingInfoRes, a type from the public component.
        gateway(UrlFlightPath.GET_TMC_SETTING, param, parsed(response, GetTMCSettingInfoRes.class));
    }

    @Override
    public void reqNetFlightOrderRepeatInfo(QueryRepeatCreateOrderRequest param, ResponseCallback responseCallback) {
        gateway(UrlFlightPath.QUERY_REPEAT_CREATE_ORDER, param, responseCallback);
    }

    @Override
    public void reqSystemPara(JSONObject param, ResponseCallback responseCallback) {
        gateway(UrlFlightPath.QUERY_SYSTEM_PARAMETERS, param, responseCallback);
    }

    @Override
    public void reqNetFlightSeatRemaining(QueryFlightAvParam param, FlightDataResponse<QueryFlightAVResult> response) {
        // Seat availability is asked of the ticket-list service, not the trade-integrate
        // controller that gateway() uses.
        NetWorkUtils.startByGateway(BaseApplication.getContext(), UrlFlightPath.getFlightRootPath(),
                UrlFlightPath.TICKET_LIST_SERVICE_NAME, null, UrlFlightPath.QUERY_FLIGHT_AV, param,
                UserRequestUtil.getUserRequest(), parsed(response, QueryFlightAVResult.class));
    }

    /**
     * The print-fee setting is read from the system parameters of the account's company; the raw
     * body (holding paramList) goes to the caller.
     */
    @Override
    public void reqNetPrintFee(FlightDataResponse response) {
        JSONObject param = new JSONObject();
        param.put("companyNo", FlightAccountInfo.getAccountInfo().companyNo);
        // Passing String.class makes parsed() hand the raw body to the caller, the same body
        // reqSystemPara returns for any company.
        gateway(UrlFlightPath.QUERY_SYSTEM_PARAMETERS, param, parsed(response, String.class));
    }

    @Override
    public void getAuthSignByUserNo(UserAuthSign param, ResponseCallback response) {
        gateway(UrlFlightPath.GET_AUTH_SIGN, param, response);
    }

    @Override
    public void getServiceFee(JSONObject param, FlightDataResponse response) {
        // The service fee is parsed into GetServiceFeeResult.
        gateway(UrlFlightPath.QUERY_FEE, param, parsed(response, GetServiceFeeResult.class));
    }

    /**
     * Every call routed here shares the root path, service name and user request; only the path
     * and the body object differ.
     */
    private void gateway(String path, Object param, ResponseCallback callback) {
        NetWorkUtils.startByGateway(BaseApplication.getContext(), UrlFlightPath.getFlightRootPath(),
                UrlFlightPath.CL_TRADE_INTEGRATE_SERVICE_PUBLIC_CONTROLLER, null, path, param,
                UserRequestUtil.getUserRequest(), callback);
    }

    /**
     * Adapts a FlightDataResponse to the network callback, parsing the body into type (String
     * keeps it raw).
     */
    private static ResponseCallback parsed(final FlightDataResponse response, final Class<?> type) {
        // Each event maps one to one: onLoading to onLoading, a success to onSuccess with the body
        // raw or parsed, and an error to onError with a message.
        return new ResponseCallback() {
            @Override
            public void onLoading() {
                response.onLoading();
            }

            @Override
            public void onSuccess(String result) {
                // The check compares the class itself: String.class gives the raw text, while
                // AddressResult.class, say, gives a parsed AddressResult object.
                if (type == String.class) {
                    response.onSuccess(result);
                } else {
                    response.onSuccess(JSON.parseObject(result, type));
                }
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                // A null ErrorInfo is reported with an empty string, so onError is still called.
                response.onError(errorInfo == null ? "" : errorInfo.getMessage());
            }
        };
    }
}
