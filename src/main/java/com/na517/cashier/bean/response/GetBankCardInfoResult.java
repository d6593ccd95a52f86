/*
 * Bound cards of the account, with a pay amount sent alongside the list.
 */
package com.na517.cashier.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * 已绑定的银行卡列表
 */
public class GetBankCardInfoResult implements Serializable {

    public String pay_amount;
    public List<BankCardInfo> card_list;
}
