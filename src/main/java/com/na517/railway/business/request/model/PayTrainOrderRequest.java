/*
 * Serializable body for paying one order: the order, the amount, the pay type and the payer's
 * staff, TMC and company numbers.
 */
package com.na517.railway.business.request.model;

import java.io.Serializable;

/**
 * Body of hcppubapi/pay/realPay.
 */
public class PayTrainOrderRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    public String orderId;
    public double payMoney;
    public int payType;// 2 personal; 1 or 3 company
    public int sellplatform;
    public String staffNo;
    public String tmcNo;
    public String cropNo;
    public String operatorName;
}
