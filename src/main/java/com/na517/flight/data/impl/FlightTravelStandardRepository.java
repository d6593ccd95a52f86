/*
 * Calls the travel standard service through the gateway for two tasks: reading the standards that
 * apply to given staff, and checking a ticket request against those standards. Both calls use the
 * application context, UserRequestUtil data and the same service name, and differ only in the
 * method constant. The query passes its stages to a FlightDataResponse and hands over the reply
 * text unparsed. The check passes the caller's ResponseCallback straight to the network layer, so
 * that caller handles loading, parsing and errors itself.
 */
package com.na517.flight.data.impl;

import com.na517.flight.config.UrlFlightPath;
import com.na517.flight.data.interfaces.FlightDataResponse;
import com.na517.flight.data.interfaces.IFlightTravelStandardRepository;
import com.na517.flight.data.req.JudgeAirTicketStandardRequestVo;
import com.na517.flight.data.req.StandardInfoRequest;
import com.na517.flight.util.UserRequestUtil;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

/**
 * 差旅标准：查询的结果以原始 JSON 交给调用方，判断标准的结果直接走调用方的 ResponseCallback
 */
public class FlightTravelStandardRepository implements IFlightTravelStandardRepository {

    @Override
    public void queryTravelStandards(StandardInfoRequest standardInfoRequest, final FlightDataResponse flightDataResponse) {
        NetWorkUtils.startByGateway(BaseApplication.getContext(), UrlFlightPath.getFlightRootPath(),
                UrlFlightPath.CL_AIR_TICKET_STANDARD_SERVICE, null, UrlFlightPath.QUERY_STANDARD_INFO_NEW,
                standardInfoRequest, UserRequestUtil.getUserRequest(), new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        flightDataResponse.onLoading();
                    }

                    @Override
                    public void onSuccess(String result) {
                        // No parsing is done here. The caller gets the raw body string and must
                        // parse it, so its FlightDataResponse has to be typed for String.
                        flightDataResponse.onSuccess(result);
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        flightDataResponse.onError(errorInfo == null ? "" : errorInfo.getMessage());
                    }
                });
    }

    @Override
    public void JudgingStandardTravel(JudgeAirTicketStandardRequestVo request, ResponseCallback callback) {
        // The caller's callback goes to NetWorkUtils unchanged. This path adds no null ErrorInfo
        // handling and no parsing.
        NetWorkUtils.startByGateway(BaseApplication.getContext(), UrlFlightPath.getFlightRootPath(),
                UrlFlightPath.CL_AIR_TICKET_STANDARD_SERVICE, null, UrlFlightPath.JUGLE_STANDARD_INFO_NEW,
                request, UserRequestUtil.getUserRequest(), callback);
    }
}
