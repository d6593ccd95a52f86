/*
 * Price for one day of a stay; BigDecimal keeps the amount exact.
 */
package com.na517.hotel.data.bean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 每日价格
 */
public class MDailyPrice implements Serializable {
    public String dailyTime;//日期
    public BigDecimal dailyPrice;//当日价格
}
