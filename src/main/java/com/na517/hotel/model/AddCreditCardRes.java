/*
 * Result of a card-number check: the card number with its issuing bank's name and code.
 */
package com.na517.hotel.model;

import java.io.Serializable;

/**
 * 信用卡卡号校验结果（api/getBankInfoByBankCard）
 */
public class AddCreditCardRes implements Serializable {
    public String card;//信用卡号
    public String bankName;//发卡行
    public String bankCode;//银行编码
}
