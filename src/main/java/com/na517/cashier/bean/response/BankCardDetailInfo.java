/*
 * Card details returned for a looked-up card number: bank code and name, card type and a pay
 * amount.
 */
package com.na517.cashier.bean.response;

import java.io.Serializable;

/**
 * 按卡号查到的银行卡信息
 */
public class BankCardDetailInfo implements Serializable {

    public String card_no;
    public String bank_code;
    public String bank_name;
    public String card_type;
    public String pay_amount;
}
