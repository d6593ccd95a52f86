/*
 * Serializable set of string inputs for a ticket-rule match: carrier, flight, order, issue and
 * take-off times, seat class, paid price, route cities and sub-product id.
 */
package com.na517.flight.data.res;

import java.io.Serializable;

public class MTicketRuleMatchArgument implements Serializable {
    public String Carrier;
    public String FlightNo;
    public String OrderId;
    public String OutTicketTime;
    public String SeatClass;
    public String TicketPayPrice;
    public String TakeOffTime;
    public String FormCity;
    public String ToCity;
    public String SubProductId;
}
