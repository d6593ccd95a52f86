/*
 * Serializable bean with only an order creation Date and an order key string, both private behind
 * getters and setters; each stays null until set.
 */
package com.na517.car.model.request;

import java.io.Serializable;
import java.util.Date;

public class PassgerPayMonthReq implements Serializable {

    public Date getSaleordercreatetime() {
        return saleordercreatetime;
    }

    public void setSaleordercreatetime(Date saleordercreatetime) {
        this.saleordercreatetime = saleordercreatetime;
    }

    public String getSaleorderkeyid() {
        return saleorderkeyid;
    }

    public void setSaleorderkeyid(String saleorderkeyid) {
        this.saleorderkeyid = saleorderkeyid;
    }

    private Date     saleordercreatetime;
    private String   saleorderkeyid;
}
