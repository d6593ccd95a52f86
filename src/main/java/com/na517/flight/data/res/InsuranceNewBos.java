/*
 * Serializable insurance product offer. Its prices are strings here, unlike the BigDecimal prices
 * in InsuranceInfo, so they must be parsed before any arithmetic.
 */
package com.na517.flight.data.res;

import java.io.Serializable;

public class InsuranceNewBos implements Serializable {
    public String InsuranceProductName;
    public String SellPrice;
    public int InsuranceTypeID;
    public String InsuranceTypeName;
    public String InsurancePrice;
    public String InsuranceProductID;
    public String AppInsureCommentAddress;
}
