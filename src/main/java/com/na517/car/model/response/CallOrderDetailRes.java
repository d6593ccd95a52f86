/*
 * Holds the header of one order: its creation time, id, key, and numeric status with a display
 * name, each stored and returned unchanged.
 */
package com.na517.car.model.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.Date;

public class CallOrderDetailRes implements Serializable{

    private Date saleordercreatetime;
    private String saleorderid;
    /**
     * Maps the JSON key keyID to this field, so input carrying keyID fills it and output writes
     * keyID instead of saleorderkeyid.
     */
    @JSONField(name = "keyID")
    private String saleorderkeyid;
    /**
     * A primitive int, so an absent status reads as 0; the status name beside it is set separately
     * and is not derived from this code.
     */
    private int saleorderstatus;
    private String saleorderstatusname;

    public String getSaleorderkeyid() {
        return saleorderkeyid;
    }

    public void setSaleorderkeyid(String saleorderkeyid) {
        this.saleorderkeyid = saleorderkeyid;
    }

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

    public int getSaleorderstatus() {
        return saleorderstatus;
    }

    public void setSaleorderstatus(int saleorderstatus) {
        this.saleorderstatus = saleorderstatus;
    }

    public String getSaleorderstatusname() {
        return saleorderstatusname;
    }

    public void setSaleorderstatusname(String saleorderstatusname) {
        this.saleorderstatusname = saleorderstatusname;
    }
}
