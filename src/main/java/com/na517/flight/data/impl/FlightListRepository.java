/*
 * Fetches the flight list for a search and passes each stage of the call to the caller's
 * FlightDataResponse. The call goes through the gateway with the query object and
 * UserRequestUtil.getUserRequest(). The reply body is parsed into a list of FlightInfo before it
 * is delivered, and a failure is reduced to a message string.
 */
package com.na517.flight.data.impl;

import com.alibaba.fastjson.JSON;
import com.na517.flight.config.UrlFlightPath;
import com.na517.flight.data.interfaces.FlightDataResponse;
import com.na517.flight.data.interfaces.IFlightListRepository;
import com.na517.flight.data.req.QueryFlightParamVo;
import com.na517.flight.data.res.FlightInfo;
import com.na517.flight.util.UserRequestUtil;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

/**
 * 航班查询：返回的航班列表解析为 List&lt;FlightInfo&gt; 交给调用方
 */
public class FlightListRepository implements IFlightListRepository {

    @Override
    public void reqFlightListDataFormNet(QueryFlightParamVo flightQueryRequest, final FlightDataResponse flightDataResponse) {
        // Uses the application context from BaseApplication rather than a context supplied by the
        // caller. The service name and method name both come from constants in UrlFlightPath.
        NetWorkUtils.startByGateway(BaseApplication.getContext(), UrlFlightPath.getFlightRootPath(),
                UrlFlightPath.TICKET_LIST_SERVICE_NAME, null, UrlFlightPath.QUERY_FLIGHT_LIST,
                flightQueryRequest, UserRequestUtil.getUserRequest(), new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        flightDataResponse.onLoading();
                    }

                    @Override
                    public void onSuccess(String result) {
                        // The body must be a JSON array. fastjson's parseArray maps each element
                        // to a FlightInfo by field name, so the caller receives a typed list and
                        // never the raw text.
                        flightDataResponse.onSuccess(JSON.parseArray(result, FlightInfo.class));
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        // A null ErrorInfo becomes an empty message, so onError still fires in
                        // that case. Otherwise the message of the ErrorInfo is passed on
                        // unchanged.
                        flightDataResponse.onError(errorInfo == null ? "" : errorInfo.getMessage());
                    }
                });
    }
}
