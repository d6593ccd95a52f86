/*
 * Ten String inputs for matching a ticket rule: carrier, flight, FormCity and ToCity, order, both
 * times, seat class, product and paid price, all kept as text.
 */
package com.lanvedor.business.response.model;

import java.io.Serializable;

public class MTicketRuleMatchArgument implements Serializable {
    public String Carrier;
    public String FlightNo;
    public String FormCity;
    public String OrderId;
    public String OutTicketTime;
    public String SeatClass;
    public String SubProductId;
    public String TakeOffTime;
    public String TicketPayPrice;
    public String ToCity;
}
