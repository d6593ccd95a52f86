/*
 * Requests the seat classes of one flight through the gateway's ticket-list service and reports
 * the outcome through FlightDataResponse. Loading is forwarded unchanged. A successful body is
 * parsed by fastjson into a FlightInfo that holds the cabin list. An error is reduced to its
 * message.
 */
package com.na517.flight.data.impl;

import com.alibaba.fastjson.JSON;
import com.na517.flight.config.UrlFlightPath;
import com.na517.flight.data.interfaces.FlightDataResponse;
import com.na517.flight.data.interfaces.IFlightCabinRepository;
import com.na517.flight.data.req.QuerySeatClassParamVo;
import com.na517.flight.data.res.FlightInfo;
import com.na517.flight.util.UserRequestUtil;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

/**
 * 舱位查询：返回所查航班（含舱位列表），解析为 FlightInfo
 */
public class FlightCabinRepository implements IFlightCabinRepository {

    @Override
    public void reqFlightCabinList(QuerySeatClassParamVo cabinRequest, final FlightDataResponse flightDataResponse) {
        // The user request from UserRequestUtil goes with every query, and the gateway's second
        // service argument is passed as null.
        NetWorkUtils.startByGateway(BaseApplication.getContext(), UrlFlightPath.getFlightRootPath(),
                UrlFlightPath.TICKET_LIST_SERVICE_NAME, null, UrlFlightPath.QUERY_SEATCLASS,
                cabinRequest, UserRequestUtil.getUserRequest(), new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        flightDataResponse.onLoading();
                    }

                    @Override
                    public void onSuccess(String result) {
                        flightDataResponse.onSuccess(JSON.parseObject(result, FlightInfo.class));
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        // A missing ErrorInfo still triggers onError, with an empty string as the
                        // message.
                        flightDataResponse.onError(errorInfo == null ? "" : errorInfo.getMessage());
                    }
                });
    }
}
