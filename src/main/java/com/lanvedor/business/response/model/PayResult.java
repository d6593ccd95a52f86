/*
 * Payment outcome: success flag, paid amount, URL or prepay data and failure text, plus int codes
 * for balance, control and over-standard state.
 */
package com.lanvedor.business.response.model;

import java.io.Serializable;

public class PayResult implements Serializable {
    public int BalanceType;
    public int ControlType;
    public String FailReason;
    public boolean IsChangePrice;
    public int IsOverStandard;
    public String OrderID;
    public double PayMoney;
    public boolean PayResult;
    public String PayUrl;
    public String PrepayInfo;
    public String QsPayAccount;
}
