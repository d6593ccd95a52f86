/*
 * Serializable payment request: order ID, amount and type, pay type, an immediate flag, an
 * overbooking reason, and company, staff and TMC IDs.
 */
package com.lanvedor.business.request.model;

import java.io.Serializable;

public class PayRequestParameter implements Serializable {
    public String CompanyID;
    public boolean ISImmediatePay;
    public String OrderID;
    public double OrderMoney;
    public int OrderType;
    public String OverBookingReason;
    public int PayType;
    public String StaffID;
    public String TMCID;
    public int voyageType;
}
