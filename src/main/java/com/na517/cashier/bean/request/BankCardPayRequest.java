/*
 * Body of a bank-card confirm_pay: amount, card, SMS code with its sms_id and trade number, plus
 * device imei and os.
 */
package com.na517.cashier.bean.request;

import java.io.Serializable;

/**
 * 银行卡确认支付（confirm_pay）
 */
public class BankCardPayRequest implements Serializable {

    public String pay_type;
    public String total_money;
    public String card_info;
    public String sms_code;
    public String sms_id;
    public String third_trade_no;
    public String imei;
    public String os;
}
