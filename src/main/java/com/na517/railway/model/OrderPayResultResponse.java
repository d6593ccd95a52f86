/*
 * Payment-result model; the JSON keys "paySuccess" and "success" bind to isPaySuccess and
 * isSuccess through explicit names.
 */
package com.na517.railway.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 车票支付结果
 * 
 */
public class OrderPayResultResponse {
    /**
     * 订单号
     */
    public String orderID;
    /**
     * 支付成功失败
     */
    @JSONField(name="paySuccess")
    public boolean isPaySuccess;

    @JSONField(name="success")
    public boolean isSuccess;
    
    /**
     * 支付结果
     */
    public String result;
}
