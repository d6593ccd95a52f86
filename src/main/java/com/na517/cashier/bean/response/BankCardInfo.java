/*
 * One bound bank card as it appears in GetBankCardInfoResult.card_list, with owner account, bank,
 * phone number and a first-payment flag.
 */
package com.na517.cashier.bean.response;

import java.io.Serializable;

/**
 * 已绑定的银行卡
 */
public class BankCardInfo implements Serializable {

    public String account_id;
    public String card_no;
    public String bank_code;
    public String bank_name;
    public String card_type;
    public String phone_no;
    public String pay_amount;
    public boolean is_first_pay;
}
