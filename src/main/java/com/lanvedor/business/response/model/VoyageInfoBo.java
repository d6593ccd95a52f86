/*
 * One voyage leg of an order, with lower-case field names for the route and flight, and mixed-case
 * ones for price, product, voyage type and rule.
 */
package com.lanvedor.business.response.model;

import java.io.Serializable;
import java.math.BigDecimal;

public class VoyageInfoBo implements Serializable {
    /**
     * IsStandardRule is an int flag and UnStandardRule holds text; Price is a BigDecimal, while
     * discount is a string.
     */
    public int IsStandardRule;
    public BigDecimal Price;
    public String SubProductId;
    public String UnStandardRule;
    public int VoyageType;
    public String arrairportch;
    public String arrcity;
    public String arrcitych;
    public String arrtime;
    public String cabin;
    public String cabinname;
    public String carrier;
    public String carriername;
    public String deptairport;
    public String deptairportch;
    public String deptcity;
    public String deptcitych;
    public String depttime;
    public String discount;
    public String dstjetquay;
    public String flightno;
    public String orderid;
    public String orgjetquay;
    public String stopovercitych;
}
