/*
 * Wraps the after-sale calls in one way: loading is forwarded, a successful body is parsed into
 * the type each call expects, and an error becomes its message or an empty string. The rule query
 * and order cancellation go through the gateway's trade-integrate controller with the user request
 * attached. Reschedule cancellation and reschedule detail use NetWorkUtils.start on the old root
 * path with no gateway service and no user request. cancelOrder alone passes the body on unparsed.
 */
package com.na517.flight.data.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.flight.config.UrlFlightPath;
import com.na517.flight.data.interfaces.FlightDataResponse;
import com.na517.flight.data.interfaces.IFlightChangeRuleRepository;
import com.na517.flight.data.req.MRescheduleDetailRequest;
import com.na517.flight.data.req.OrderDetailRequest;
import com.na517.flight.data.req.RescheduleRuleRequestParameter;
import com.na517.flight.data.res.CabinInfoVo;
import com.na517.flight.data.res.CancelRescheduleBean;
import com.na517.flight.data.res.ChangeOrderDetailVo;
import com.na517.flight.data.res.FlightInfo;
import com.na517.flight.data.res.MMatchTicketRuleInfo;
import com.na517.flight.model.FlightAccountInfo;
import com.na517.flight.util.UserRequestUtil;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

/**
 * 退改规则、取消订单走网关；取消改签与改签单详情走旧接口地址
 */
public class FlightChangeRuleRepository implements IFlightChangeRuleRepository {

    /**
     * With no rule parameter the query is built from the chosen flight and cabin and the current
     * account.
     */
    @Override
    public void getPositiveReturnChangeRules(CabinInfoVo cabin, FlightInfo selectedFlightInfo, final FlightDataResponse response,
                                             RescheduleRuleRequestParameter rescheduleRuleRequestParameter) {
        // A parameter given by the caller is sent exactly as it is; the flight, cabin and account
        // values below are used only when it is null.
        RescheduleRuleRequestParameter param = rescheduleRuleRequestParameter;
        if (param == null) {
            param = new RescheduleRuleRequestParameter();
            FlightAccountInfo accountInfo = FlightAccountInfo.getAccountInfo();
            // The account is read without a null check, so FlightAccountInfo.getAccountInfo must
            // return an object whenever the parameter is built here.
            param.UserNo = accountInfo.userNo;
            param.CorpNo = accountInfo.companyNo;
            param.TMCNo = accountInfo.tmcNo;
            // Each source is checked for null on its own, so a missing flight, airport city or
            // cabin leaves just its own fields unset and the query is still sent.
            if (selectedFlightInfo != null) {
                param.Carrier = selectedFlightInfo.AirLine;
                param.Flightno = selectedFlightInfo.FlightNo;
                param.Takeofftime = selectedFlightInfo.getDepTime();
                if (selectedFlightInfo.getDepAirportCityInfo() != null) {
                    // The city fields take the three-letter city code of the departure and arrival
                    // airports.
                    param.Fromcity = selectedFlightInfo.getDepAirportCityInfo().cityThreeCharacterCode;
                }
                if (selectedFlightInfo.getArrivalsAirportCityInfo() != null) {
                    param.Tocity = selectedFlightInfo.getArrivalsAirportCityInfo().cityThreeCharacterCode;
                }
            }
            if (cabin != null) {
                param.Seatclass = cabin.SeatCode;
                if (cabin.PolicyInfo != null) {
                    param.SubProductId = cabin.PolicyInfo.subproductid;
                    // A policy without a sale price leaves Ticketparprice at whatever a new
                    // RescheduleRuleRequestParameter holds.
                    if (cabin.PolicyInfo.SalePrice != null) {
                        param.Ticketparprice = cabin.PolicyInfo.SalePrice;
                    }
                }
            }
        }
        NetWorkUtils.startByGateway(BaseApplication.getContext(), UrlFlightPath.getFlightRootPath(),
                UrlFlightPath.CL_TRADE_INTEGRATE_SERVICE_PUBLIC_CONTROLLER, null, UrlFlightPath.QUERYRULES,
                param, UserRequestUtil.getUserRequest(), new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        response.onLoading();
                    }

                    @Override
                    public void onSuccess(String result) {
                        // The rule body is parsed into MMatchTicketRuleInfo before it reaches the
                        // caller.
                        response.onSuccess(JSON.parseObject(result, MMatchTicketRuleInfo.class));
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        response.onError(errorInfo == null ? "" : errorInfo.getMessage());
                    }
                });
    }

    @Override
    public void cancelChangeOrder(OrderDetailRequest request, final FlightDataResponse response) {
        // The old interface takes the request object directly, with no service name and no user
        // request.
        NetWorkUtils.start(BaseApplication.getContext(), UrlFlightPath.getOldFlightRootPath(),
                UrlFlightPath.CANCEL_CHANGE, request, new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        response.onLoading();
                    }

                    @Override
                    public void onSuccess(String result) {
                        // The cancellation result is parsed into CancelRescheduleBean.
                        response.onSuccess(JSON.parseObject(result, CancelRescheduleBean.class));
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        response.onError(errorInfo == null ? "" : errorInfo.getMessage());
                    }
                });
    }

    @Override
    public void cancelOrder(String orderId, final FlightDataResponse response) {
        // The body is a JSON object with the single key orderId.
        JSONObject param = new JSONObject();
        param.put("orderId", orderId);
        NetWorkUtils.startByGateway(BaseApplication.getContext(), UrlFlightPath.getFlightRootPath(),
                UrlFlightPath.CL_TRADE_INTEGRATE_SERVICE_PUBLIC_CONTROLLER, null, UrlFlightPath.CANCEL_ORDER,
                param, UserRequestUtil.getUserRequest(), new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        response.onLoading();
                    }

                    @Override
                    public void onSuccess(String result) {
                        // The raw body string goes to the caller unparsed, unlike the other calls
                        // here.
                        response.onSuccess(result);
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        response.onError(errorInfo == null ? "" : errorInfo.getMessage());
                    }
                });
    }

    @Override
    public void getReverseChangeDetail(MRescheduleDetailRequest request, final FlightDataResponse response) {
        NetWorkUtils.start(BaseApplication.getContext(), UrlFlightPath.getOldFlightRootPath(),
                UrlFlightPath.RESCHEDULEDETAIL, request, new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        response.onLoading();
                    }

                    @Override
                    public void onSuccess(String result) {
                        // The reschedule detail is parsed into ChangeOrderDetailVo.
                        response.onSuccess(JSON.parseObject(result, ChangeOrderDetailVo.class));
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        response.onError(errorInfo == null ? "" : errorInfo.getMessage());
                    }
                });
    }
}
