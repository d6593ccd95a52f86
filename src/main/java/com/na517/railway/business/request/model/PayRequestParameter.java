/*
 * Serializable set of public fields describing one order's payment: the company, staff and TMC,
 * the order and its amount, and the pay type.
 */
package com.na517.railway.business.request.model;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Order payment parameters handed to the pay presenter.
 */
public class PayRequestParameter implements Serializable {

    private static final long serialVersionUID = 1L;

    public String CompanyID;
    public String StaffID;
    public String TMCID;
    public String OrderID;
    /**
     * BigDecimal keeps the amount exact.
     */
    public BigDecimal OrderMoney;
    public int OrderType;// 1 train
    public boolean ISImmediatePay;
    public String OverBookingReason;
    public int PayType;// 2 personal
}
