/*
 * Serializable cabin query for one flight by take-off time, airports and flight number. Seat
 * class, reservation type and voyage type are int codes.
 */
package com.na517.flight.data.req;

import java.io.Serializable;

public class QuerySeatClassParamVo implements Serializable {
    public String takeOffTime;
    public String depAirport;
    public String arrAirport;
    public String flightNo;
    public int seatClassType;
    public int reservationType;
    public int voyageType;
}
