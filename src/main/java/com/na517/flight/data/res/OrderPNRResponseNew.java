/*
 * Holds the reply to an order booking. fastjson maps its lowercase JSON keys onto these fields:
 * the result code, the failure reason, a price-change flag, the payment model and the orders.
 */
package com.na517.flight.data.res;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class OrderPNRResponseNew implements Serializable {

    @JSONField(name = "bookingResult")
    public Integer BookingResult;

    @JSONField(name = "failreason")
    public String FailReason;

    @JSONField(name = "ischangeprice")
    public boolean IsChangePrice;

    @JSONField(name = "payModel")
    public PayModel payModel;

    @JSONField(name = "orderlist")
    public List<OrderInfoNewBo> OrderList;
}
