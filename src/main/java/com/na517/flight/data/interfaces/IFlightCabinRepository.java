/*
 * Declares a cabin query for one flight, whose result arrives through a FlightDataResponse.
 */
package com.na517.flight.data.interfaces;

import com.na517.flight.data.req.QuerySeatClassParamVo;

/**
 * 航班舱位查询
 */
public interface IFlightCabinRepository {

    void reqFlightCabinList(QuerySeatClassParamVo cabinRequest, FlightDataResponse flightDataResponse);
}
