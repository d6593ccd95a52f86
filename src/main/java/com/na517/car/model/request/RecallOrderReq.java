/*
 * Serializable holder of two public strings, a key ID and the order creation time as text.
 */
package com.na517.car.model.request;

import java.io.Serializable;

/**
 * 撤回订单请求
 */

public class RecallOrderReq implements Serializable {
    public String keyID;
    public String saleOrderCreateTime;
}
