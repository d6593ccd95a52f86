/*
 * Serializable pay request for one order. It holds staff, TMC, user and company ids, the amount as
 * a double, order, pay and voyage types, an immediate pay flag and an over-booking reason.
 */
package com.na517.flight.data.req;

import java.io.Serializable;

public class PayRequestParameterNew implements Serializable {
    public String StaffID;
    public String TMCID;
    public String userNo;
    public String corpNo;
    public String OrderID;
    public double OrderMoney;
    public int OrderType;
    public boolean ISImmediatePay;
    public String OverBookingReason;
    public int voyageType;
    public int PayType;
    public String CompanyID;
}
