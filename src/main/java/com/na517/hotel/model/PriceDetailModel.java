/*
 * One price detail row, with its date, breakfast and fee all kept as text.
 */
package com.na517.hotel.model;

import java.io.Serializable;

/**
 * 价格明细的一行
 */
public class PriceDetailModel implements Serializable {
    public String order_date;//日期
    public String breakfast_type;//早餐
    public String fee_detail;//费用
}
