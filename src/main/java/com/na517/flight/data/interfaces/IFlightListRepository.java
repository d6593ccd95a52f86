/*
 * Declares the flight search. Results arrive later through the given FlightDataResponse, not as a
 * return value.
 */
package com.na517.flight.data.interfaces;

import com.na517.flight.data.req.QueryFlightParamVo;

/**
 * 航班查询
 */
public interface IFlightListRepository {

    void reqFlightListDataFormNet(QueryFlightParamVo flightQueryRequest, FlightDataResponse flightDataResponse);
}
