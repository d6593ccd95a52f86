/*
 * Serializable request for the reschedule rules of one flight ticket: carrier, flight, cities,
 * seat class, times, par price, order and identity numbers.
 */
package com.lanvedor.business.request.model;

import java.io.Serializable;
import java.math.BigDecimal;

public class RescheduleRuleRequestParameter implements Serializable {
    public String Carrier;
    public String CorpNo;
    public String Flightno;
    public String Fromcity;
    public String Orderid;
    public String Outtickettime;
    public String Seatclass;
    public int Sourcetype;
    public String SubProductId;
    public String TMCNo;
    public String Takeofftime;
    /**
     * Par price is BigDecimal so money keeps exact decimal digits, while all the times stay
     * Strings.
     */
    public BigDecimal Ticketparprice;
    public String Tocity;
    public String UserNo;
    public String matchBigCustomerNo;
    public String policyExInfo;
}
