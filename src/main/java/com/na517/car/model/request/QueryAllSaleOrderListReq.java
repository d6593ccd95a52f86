/*
 * Serializable bean of query filters: an order key, office type, order status, user ID, page size,
 * year, company and tmc numbers, plus an order creation Date. Most fields are public yet also have
 * accessors, so callers may assign them directly; only ordercreatetime is private and reachable
 * solely through its getter and setter.
 */
package com.na517.car.model.request;

import java.io.Serializable;
import java.util.Date;

public class QueryAllSaleOrderListReq implements Serializable {
    public String      saleorderkeyid;
    /**
     * officeType and orderStatus are plain ints with no constants defined here, and both default
     * to 0 when unset.
     */
    public int         officeType;
    public int         orderStatus;

    public Date getOrdercreatetime() {
        return ordercreatetime;
    }

    public void setOrdercreatetime(Date ordercreatetime) {
        this.ordercreatetime = ordercreatetime;
    }

    private Date        ordercreatetime;

    public String getSaleorderkeyid() {
        return saleorderkeyid;
    }

    public void setSaleorderkeyid(String saleorderkeyid) {
        this.saleorderkeyid = saleorderkeyid;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }


    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }


    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getOfficeType() {
        return officeType;
    }

    public void setOfficeType(int officeType) {
        this.officeType = officeType;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getCompno() {
        return compno;
    }
    public void setCompno(String compno) {
        this.compno = compno;

    }

    public String getTmcno() {
        return tmcno;
    }
    public void setTmcno(String tmcno) {
        this.tmcno = tmcno;
    }

     public String       userID;
     /**
      * pageSize and year are primitive ints, so a query that never sets them carries 0 rather than
      * an absent value.
      */
     public int         pageSize;
     public int         year;
     public String      compno;
     public String      tmcno;
}
