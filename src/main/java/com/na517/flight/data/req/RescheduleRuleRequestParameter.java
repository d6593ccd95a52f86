/*
 * Serializable ticket rule query. It holds carrier, flight, cities, take-off and ticketing times,
 * seat class, order and product ids, an int source type, and company, TMC and user numbers; the
 * par price is a BigDecimal.
 */
package com.na517.flight.data.req;

import java.io.Serializable;
import java.math.BigDecimal;

public class RescheduleRuleRequestParameter implements Serializable {
    public String Carrier;
    public String Flightno;
    public String Fromcity;
    public String Tocity;
    public String Takeofftime;
    public String Seatclass;
    public String Orderid;
    public BigDecimal Ticketparprice;
    public String SubProductId;
    public int Sourcetype;
    public String UserNo;
    public String CorpNo;
    public String TMCNo;
    public String Outtickettime;
}
