/*
 * Serializable value object for one fee line of a sale order. It links the sale order and its
 * detail key to the buy order and its detail key, and carries the fee type, name and amount. There
 * is no logic: each getter and setter only reads or writes its field.
 */
package com.na517.car.model;

import java.io.Serializable;
import java.util.Date;

public class SaleOrderFeeDetailInfoVo implements Serializable {

    /**
     * Creation time of the sale order this fee line belongs to.
     */
    private Date saleordercreatetime;
    private String saleorderid;
    private String saleorderdetailkeyid;
    private String buyorderid;
    private String buyorderdetailkeyid;
    private String feetype;
    private String feename;

    public Date getSaleordercreatetime() {
        return saleordercreatetime;
    }

    public void setSaleordercreatetime(Date saleordercreatetime) {
        this.saleordercreatetime = saleordercreatetime;
    }

    public String getSaleorderid() {
        return saleorderid;
    }

    public void setSaleorderid(String saleorderid) {
        this.saleorderid = saleorderid;
    }

    public String getSaleorderdetailkeyid() {
        return saleorderdetailkeyid;
    }

    public void setSaleorderdetailkeyid(String saleorderdetailkeyid) {
        this.saleorderdetailkeyid = saleorderdetailkeyid;
    }

    public String getBuyorderid() {
        return buyorderid;
    }

    public void setBuyorderid(String buyorderid) {
        this.buyorderid = buyorderid;
    }

    public String getBuyorderdetailkeyid() {
        return buyorderdetailkeyid;
    }

    public void setBuyorderdetailkeyid(String buyorderdetailkeyid) {
        this.buyorderdetailkeyid = buyorderdetailkeyid;
    }

    public String getFeetype() {
        return feetype;
    }

    public void setFeetype(String feetype) {
        this.feetype = feetype;
    }

    public String getFeename() {
        return feename;
    }

    public void setFeename(String feename) {
        this.feename = feename;
    }

    public double getFeemoney() {
        return feemoney;
    }

    public void setFeemoney(double feemoney) {
        this.feemoney = feemoney;
    }

    /**
     * Fee amount as a double. It is declared after its accessors, which Java allows, so its
     * position in the class body changes nothing about access.
     */
    private double feemoney;


}
