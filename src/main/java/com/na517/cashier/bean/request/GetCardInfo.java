/*
 * Bound-card list query, filtered by card_type only, with no account field.
 */
package com.na517.cashier.bean.request;

import java.io.Serializable;

/**
 * 查询已绑定的银行卡（get_card_list）；账户由签名数据确定
 */
public class GetCardInfo implements Serializable {

    public String card_type;
}
