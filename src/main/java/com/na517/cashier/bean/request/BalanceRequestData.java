/*
 * Request body for the account-balance query, holding only the pay type.
 */
package com.na517.cashier.bean.request;

import java.io.Serializable;

/**
 * 查询账户余额（get_balance_info）
 */
public class BalanceRequestData implements Serializable {

    public String pay_type;
}
