/*
 * Request for cancelling an order a second time when a breach fee applies. It adds the order id,
 * key, creation time, amount and reason to BaseCarModel through plain accessors.
 */
package com.na517.car.model.request;

import com.na517.car.model.bean.BaseCarModel;

/**
 * 功能描述：有违约情况下，第二次取消订单传的数据
 */
public class CancelOrderPayReq extends BaseCarModel {
    private String saleorderid;	//信用付回调参数，用车订单id （必填）
    private String saleorderkeyid; //	信用付回调参数，用车订单key （必填）
    /**
     * The creation time is kept as a string, and no format is parsed or checked.
     */
    private String saleordercreatetime; //	信用付回调参数，用车订单创建时间 （必填）
    /**
     * Here cost is a double, while CancelOrderReq holds it as an int, so only this request keeps
     * fractional amounts.
     */
    private double cost; //	信用付回调参数，需要支付金额 （必填）
    private String reason; //	信用付回调参数，取消原因（必填）

    public String getSaleorderid() {
        return saleorderid;
    }

    public void setSaleorderid(String saleorderid) {
        this.saleorderid = saleorderid;
    }

    public String getSaleorderkeyid() {
        return saleorderkeyid;
    }

    public void setSaleorderkeyid(String saleorderkeyid) {
        this.saleorderkeyid = saleorderkeyid;
    }

    public String getSaleordercreatetime() {
        return saleordercreatetime;
    }

    public void setSaleordercreatetime(String saleordercreatetime) {
        this.saleordercreatetime = saleordercreatetime;
    }

    public double getCost() {
        return cost;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
