/*
 * Account balance as text, plus whether a payment password has already been set.
 */
package com.na517.cashier.bean.response;

import java.io.Serializable;

/**
 * 账户余额
 */
public class UserBalanceInfo implements Serializable {

    public String balance;
    public boolean is_set_pwd;
}
