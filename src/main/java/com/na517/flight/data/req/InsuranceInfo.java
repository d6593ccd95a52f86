/*
 * Serializable insurance product entry with identifiers, names, a binding flag and prices.
 * RealPrice and SalePrice are BigDecimal, so the amounts stay exact.
 */
package com.na517.flight.data.req;

import java.io.Serializable;
import java.math.BigDecimal;

public class InsuranceInfo implements Serializable {
    public String InsuranceID;
    public String InsuranceTypeName;
    public String productName;
    public String CompanyName;
    public int IsBinded;
    public String APPInsureCommentAddress;
    public String limitID;
    public BigDecimal RealPrice;
    public BigDecimal SalePrice;
    public String Remark;
}
