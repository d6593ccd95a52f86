/*
 * Body asking for a channel's own payment page for a pay type, amount and card.
 */
package com.na517.cashier.bean.request;

import java.io.Serializable;

/**
 * 跳转银行页面支付（advance_pay）
 */
public class MAdvancePayRequest implements Serializable {

    public String pay_type;
    public String total_money;
    public String card_info;
}
