/*
 * Bean with an order key, an order id and an order creation Date, all private behind getters and
 * setters, extending BaseCarModel; unlike QueryBuyOrderInfoReq, its creation time is a Date rather
 * than text.
 */
package com.na517.car.model.request;

import com.na517.car.model.bean.BaseCarModel;

import java.util.Date;

/**
 * 请求服务器工作人员出票
 */
public class QueryWaitBuyReq extends BaseCarModel {

    public String  getSaleorderkeyid() {
        return saleorderkeyid;
    }
    public void setSaleorderkeyid(String saleorderkeyid) {
        this.saleorderkeyid = saleorderkeyid;
    }

    public String getSaleorderid() {
        return saleorderid;
    }

    public void setSaleorderid(String saleorderid) {
        this.saleorderid = saleorderid;
    }

    public Date getSaleordercreatetime() {
        return saleordercreatetime;
    }

    public void setSaleordercreatetime(Date saleordercreatetime) {
        this.saleordercreatetime = saleordercreatetime;
    }

    private String  saleorderkeyid ; //订单号
    private String     saleorderid ;//原单订单号
    private Date    saleordercreatetime;	//原单订单创建时间


}
