/*
 * Confirm-pay answer, with a trade number and message alongside the server's is_success verdict.
 */
package com.na517.cashier.bean.response;

import java.io.Serializable;

/**
 * 确认支付结果；is_success 为服务器判定
 */
public class BankCardPayResult implements Serializable {

    public boolean is_success;
    public String trade_no;
    public String message;
}
