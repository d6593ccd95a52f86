/*
 * Body of a wallet confirm_pay: pay type, amount, payment password, and the device's imei and os.
 */
package com.na517.cashier.bean.request;

import java.io.Serializable;

/**
 * 余额支付（confirm_pay）
 */
public class WalletPayData implements Serializable {

    public String pay_type;
    public String total_money;
    public String pay_pwd;
    public String imei;
    public String os;
}
