/*
 * Mutable data holder extending BaseCarModel. It carries an order's id, key and status, the
 * platform, driver details, start and arrival addresses, and departure and finish times. It has no
 * logic. Each setter stores the given reference as is, and each getter returns that same
 * reference. Many field names match those in OrderInfoReturnVo, but here the endpoints are
 * PoiAddressModel objects rather than flat names and coordinates.
 */
package com.na517.car.model;

import com.na517.car.model.bean.BaseCarModel;

import java.util.Date;


public class EntryWaitDriverParamModel extends BaseCarModel {

    /**
     * Defaults to 0 until set.
     */
    private int saleorderstatus;

    public int getSaleorderstatus() {
        return saleorderstatus;
    }

    public void setSaleorderstatus(int saleorderstatus) {
        this.saleorderstatus = saleorderstatus;
    }


    /**
     * The platform id is an int, while userselectplatid below is a String, so the two ids cannot
     * be compared directly.
     */
    private int buyorderplatformid;
    private String buyorderplatformname;
    private String drivername;
    private String drivercartype;
    private String drivercard;
    private String driverphone;
    /**
     * The string fields stay null until their setters run.
     */
    private String driveravatar;

    public int getBuyorderplatformid() {
        return buyorderplatformid;
    }

    public void setBuyorderplatformid(int buyorderplatformid) {
        this.buyorderplatformid = buyorderplatformid;
    }

    public String getBuyorderplatformname() {
        return buyorderplatformname;
    }

    public void setBuyorderplatformname(String buyorderplatformname) {
        this.buyorderplatformname = buyorderplatformname;
    }

    public String getDrivername() {
        return drivername;
    }

    public void setDrivername(String drivername) {
        this.drivername = drivername;
    }

    public String getDrivercartype() {
        return drivercartype;
    }

    public void setDrivercartype(String drivercartype) {
        this.drivercartype = drivercartype;
    }

    public String getDrivercard() {
        return drivercard;
    }

    public void setDrivercard(String drivercard) {
        this.drivercard = drivercard;
    }

    public String getDriverphone() {
        return driverphone;
    }

    public void setDriverphone(String driverphone) {
        this.driverphone = driverphone;
    }

    public String getDriveravatar() {
        return driveravatar;
    }

    public void setDriveravatar(String driveravatar) {
        this.driveravatar = driveravatar;
    }


    /**
     * Kept as a String, unlike buyorderplatformid.
     */
    private String userselectplatid;

    public String getUserselectplatid() {
        return userselectplatid;
    }

    public void setUserselectplatid(String userselectplatid) {
        this.userselectplatid = userselectplatid;
    }


    /**
     * Order id and order key id are separate fields and are set independently.
     */
    private String saleorderkeyid;
    /**
     * Date fields are stored by reference, so changing a Date after passing it in, or after
     * getting it, also changes this model.
     */
    private Date saleordercreatetime;

    private String saleorderid;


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

    /**
     * Both endpoints are whole PoiAddressModel objects held by reference and are null until set.
     */
    private PoiAddressModel startAddress;
    private PoiAddressModel arriveAddress;


    public PoiAddressModel getStartAddress() {
        return startAddress;
    }

    public void setStartAddress(PoiAddressModel startAddress) {
        this.startAddress = startAddress;
    }

    public PoiAddressModel getArriveAddress() {
        return arriveAddress;
    }

    public void setArriveAddress(PoiAddressModel arriveAddress) {
        this.arriveAddress = arriveAddress;
    }


    /**
     * Starts at -1 instead of 0, so an instance whose type was never set reads -1.
     */
    private int ordertype = -1;

    public int getOrdertype() {
        return ordertype;
    }

    public void setOrdertype(int ordertype) {
        this.ordertype = ordertype;
    }


    /**
     * Null until set, like finishtime below.
     */
    private Date departuretime;

    public Date getDeparturetime() {
        return departuretime;
    }

    public void setDeparturetime(Date departuretime) {
        this.departuretime = departuretime;
    }


    private Date finishtime;

    public Date getFinishtime() {
        return finishtime;
    }

    public void setFinishtime(Date finishtime) {
        this.finishtime = finishtime;
    }
}
