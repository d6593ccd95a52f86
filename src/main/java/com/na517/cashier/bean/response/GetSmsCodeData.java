/*
 * Fields for requesting an SMS verification code: the phone number and an SMS type.
 */
package com.na517.cashier.bean.response;

import java.io.Serializable;

/**
 * 获取短信验证码（get_sms_code）
 */
public class GetSmsCodeData implements Serializable {

    public String phone_no;
    public String sms_type;
}
