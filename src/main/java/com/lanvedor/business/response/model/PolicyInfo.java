/*
 * One fare policy: a BigDecimal settle price beside a double sale price, int flags, and string ids
 * for provider, supplier and sub product.
 */
package com.lanvedor.business.response.model;

import java.io.Serializable;
import java.math.BigDecimal;

public class PolicyInfo implements Serializable {
    public BigDecimal AduTicketSettlePrice;
    public String AirRule;
    public int IsStandardKG;
    public int PolicySign;
    public double SalePrice;
    public String ServiceProviderID;
    public String SupplierID;
    public String matchBigCustomerNo;
    public String policyExInfo;
    public String subproductid;
}
