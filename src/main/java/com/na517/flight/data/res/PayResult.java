/*
 * Payment outcome with success and price-change flags, amount, account and control fields.
 * balanceType is a boxed Integer, so it may be null.
 */
package com.na517.flight.data.res;

import java.io.Serializable;

public class PayResult implements Serializable {
    public PayModel PrepayInfo;
    public boolean PayResult;
    public boolean IsChangePrice;
    public String FailReason;
    public double PayMoney;
    public String QsPayAccount;
    public Integer balanceType;
    public int IsOverStandard;
    public int ControlType;
}
