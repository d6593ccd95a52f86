/*
 * Bean with three private strings, an order key, an order creation time kept as text rather than a
 * Date, and an order id, each behind a getter and setter and added to what BaseCarModel declares.
 */
package com.na517.car.model.request;

import com.na517.car.model.bean.BaseCarModel;

/**
 * 请求服务器获得采购单详情
 */
public class QueryBuyOrderInfoReq extends BaseCarModel {

    private String saleorderkeyid; //原单订单号
    private String saleordercreatetime; //原单订单创建时间
    private String saleorderid; //原单订单号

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

    public String getSaleorderid() {
        return saleorderid;
    }

    public void setSaleorderid(String saleorderid) {
        this.saleorderid = saleorderid;
    }


}
