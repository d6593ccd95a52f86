/*
 * Card-number lookup body; account_id is sent along with the number.
 */
package com.na517.cashier.bean.request;

import java.io.Serializable;

/**
 * 按卡号查询银行卡信息（get_card_info）
 */
public class GetBankInfo implements Serializable {

    public String card_no;
    public String account_id;
}
