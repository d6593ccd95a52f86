/*
 * Holds the keys of an order-detail query in public fields, each with a plain getter and setter;
 * implementing Serializable lets the whole object be written out and passed as one value.
 */
package com.na517.car.model.request;

import java.io.Serializable;
import java.util.Date;

/**
 * 查询用车订单详情请求（transportOrder/querySaleOrderDetail）；也是行程分享的入参，分享页直接读取字段。
 */
public class QuerySaleOrderDetailReq implements Serializable {

    public String keyid;
    public String orderid;
    public Date ordercreatetime;
    /**
     * These are primitive ints, so orderType and status read 0 until they are set, while the
     * String and Date fields start as null.
     */
    public int orderType;
    public int status;

    public String getKeyid() {
        return keyid;
    }

    public void setKeyid(String keyid) {
        this.keyid = keyid;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public Date getOrdercreatetime() {
        return ordercreatetime;
    }

    public void setOrdercreatetime(Date ordercreatetime) {
        this.ordercreatetime = ordercreatetime;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
