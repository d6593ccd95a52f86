/*
 * Serializable flight-leg record with lowercase field names: cities, airports, times, flight and
 * carrier, cabin, terminals, discount, plane type and stop-over city as strings, and Price as
 * BigDecimal.
 */
package com.na517.flight.data.res;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class VoyageInfoNewBo implements Serializable {
    public String deptcitych;
    public String arrcitych;
    public String deptairportch;
    public String arrairportch;
    public String depttime;
    public String flightno;
    public String arrtime;
    public String carrier;
    public BigDecimal Price;
    public String cabinname;
    public String carriername;
    public String orgjetquay;
    public String dstjetquay;
    public String deptcity;
    public String arrcity;
    public String cabin;
    public String SubProductId;
    public String discount;
    public String plantype;
    public String orderid;
    public String stopovercitych;
    /**
     * UnStandardRule holds text, while IsStandardRule and VoyageType are int codes.
     */
    public String UnStandardRule;
    public int IsStandardRule;
    public int VoyageType;
}
