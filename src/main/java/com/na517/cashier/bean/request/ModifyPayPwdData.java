/*
 * Body for setting or changing the payment password, with old and new password plus an SMS code
 * and its id.
 */
package com.na517.cashier.bean.request;

import java.io.Serializable;

/**
 * 设置或修改支付密码（modify_pay_pwd）
 */
public class ModifyPayPwdData implements Serializable {

    public String operate_type;
    public String old_pwd;
    public String new_pwd;
    public String sms_id;
    public String sms_code;
}
