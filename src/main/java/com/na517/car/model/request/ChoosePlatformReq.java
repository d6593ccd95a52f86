/*
 * Holds four values for one request as a mutable bean: three text order fields and an int platform
 * field, each read and written only through its getter and setter, on top of whatever BaseCarModel
 * declares.
 */
package com.na517.car.model.request;

import com.na517.car.model.bean.BaseCarModel;

/**
 * 选择平台请求参数
 */
public class ChoosePlatformReq extends BaseCarModel {

    private String saleorderkeyid;//原单订单号
    /**
     * A primitive int, so a request built without calling setPlateformid carries 0, and an unset
     * value cannot be told apart from an explicit 0.
     */
    private int plateformid;//选择平台信息
    private String saleordercreatetime;//原单订单创建日期
    private String buyorderid;//采购订单号

    public String getSaleorderkeyid() {
        return saleorderkeyid;
    }

    public void setSaleorderkeyid(String saleorderkeyid) {
        this.saleorderkeyid = saleorderkeyid;
    }

    public int getPlateformid() {
        return plateformid;
    }

    public void setPlateformid(int plateformid) {
        this.plateformid = plateformid;
    }

    public String getSaleordercreatetime() {
        return saleordercreatetime;
    }

    public void setSaleordercreatetime(String saleordercreatetime) {
        this.saleordercreatetime = saleordercreatetime;
    }

    public String getBuyorderid() {
        return buyorderid;
    }

    public void setBuyorderid(String buyorderid) {
        this.buyorderid = buyorderid;
    }
}
