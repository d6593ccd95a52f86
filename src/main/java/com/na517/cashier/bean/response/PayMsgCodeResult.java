/*
 * Result of sending the card-payment SMS code: its id and a third-party trade number.
 */
package com.na517.cashier.bean.response;

import java.io.Serializable;

/**
 * 短信验证码发送结果
 */
public class PayMsgCodeResult implements Serializable {

    public String sms_id;
    public String third_trade_no;
}
