/*
 * Body for checking an SMS code against the phone number and sms_id it was sent with.
 */
package com.na517.cashier.bean.request;

import java.io.Serializable;

/**
 * 校验短信验证码（verify_sms_code）
 */
public class ConfirmSmsCodePwdData implements Serializable {

    public String phone_no;
    public String sms_id;
    public String sms_code;
}
