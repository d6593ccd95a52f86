/*
 * Body asking for a card payment's SMS code, with pay type, amount, card info and an sms_id.
 */
package com.na517.cashier.bean.request;

import java.io.Serializable;

/**
 * 银行卡支付短信验证码（get_quick_sms_code）
 */
public class PayMsgCodeRequest implements Serializable {

    public String pay_type;
    public String total_money;
    public String card_info;
    public String sms_id;
}
