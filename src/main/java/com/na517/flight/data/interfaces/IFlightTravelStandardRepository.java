/*
 * Declares two travel standard calls. One reports through FlightDataResponse; the other reports
 * through the network layer's own ResponseCallback.
 */
package com.na517.flight.data.interfaces;

import com.na517.flight.data.req.JudgeAirTicketStandardRequestVo;
import com.na517.flight.data.req.StandardInfoRequest;
import com.tools.common.network.callback.ResponseCallback;

/**
 * 机票差旅标准：查询标准、判断是否超标
 */
public interface IFlightTravelStandardRepository {

    void queryTravelStandards(StandardInfoRequest standardInfoRequest, FlightDataResponse flightDataResponse);

    void JudgingStandardTravel(JudgeAirTicketStandardRequestVo request, ResponseCallback callback);
}
