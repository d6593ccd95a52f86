/*
 * Serializable bean carrying an order key, order id, order creation Date, client type string and a
 * double total amount, all private and accessed through the getters and setters declared above the
 * fields.
 */
package com.na517.car.model.request;

import java.io.Serializable;
import java.util.Date;

public class PassengerPayForCarReq implements Serializable{


    public String getSaleorderkeyid() {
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

    public String getClienttype() {
        return clienttype;
    }

    public void setClienttype(String clienttype) {
        this.clienttype = clienttype;
    }

    public double getTotalamount() {
        return totalamount;
    }

    public void setTotalamount(double totalamount) {
        this.totalamount = totalamount;
    }

    private String  saleorderkeyid;
    private String  saleorderid ;
    private Date     saleordercreatetime;
    private String  clienttype ;
    /**
     * A double, so amounts are binary floating point and decimals such as 0.1 are stored only
     * approximately; it reads 0.0 when never set.
     */
    private double  totalamount ;
}
