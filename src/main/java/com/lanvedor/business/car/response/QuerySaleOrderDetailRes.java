/*
 * Serializable detail of one car sale order: platform, city, driver and passenger contacts, start
 * address, fee lines and total price. Every field is private and is reached through a getter and
 * setter pair that stores and returns the value as given, with no checks or conversion.
 */
package com.lanvedor.business.car.response;

import com.na517.car.model.SaleOrderFeeDetailInfoVo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

public class QuerySaleOrderDetailRes implements Serializable {
    private String buyorderplatformname;
    private String cityname;
    private String departuretime;
    private String drivercard;
    private String drivercartype;
    private String drivername;
    private String driverphone;
    /**
     * Fee breakdown lines; the setter stores the caller's list itself, so later edits to that list
     * show through getListfee, and null is stored as is.
     */
    private ArrayList<SaleOrderFeeDetailInfoVo> listfee;
    /**
     * Held as a double that defaults to 0 when never set, so an unset total cannot be told apart
     * from a real zero total.
     */
    private double ordertotalprice;
    private String passengername;
    private String passengerphone;
    /**
     * The creation time is a Date while departuretime is text, so comparing the two needs a
     * conversion first.
     */
    private Date saleordercreatetime;
    private String saleorderid;
    private String saleorderkeyid;
    private String startaddress;

    public String getBuyorderplatformname() {
        return buyorderplatformname;
    }

    public void setBuyorderplatformname(String buyorderplatformname) {
        this.buyorderplatformname = buyorderplatformname;
    }

    public String getCityname() {
        return cityname;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    public String getDeparturetime() {
        return departuretime;
    }

    public void setDeparturetime(String departuretime) {
        this.departuretime = departuretime;
    }

    public String getDrivercard() {
        return drivercard;
    }

    public void setDrivercard(String drivercard) {
        this.drivercard = drivercard;
    }

    public String getDrivercartype() {
        return drivercartype;
    }

    public void setDrivercartype(String drivercartype) {
        this.drivercartype = drivercartype;
    }

    public String getDrivername() {
        return drivername;
    }

    public void setDrivername(String drivername) {
        this.drivername = drivername;
    }

    public String getDriverphone() {
        return driverphone;
    }

    public void setDriverphone(String driverphone) {
        this.driverphone = driverphone;
    }

    /**
     * Returns the stored list itself rather than a copy, so a caller that edits it changes this
     * object.
     */
    public ArrayList<SaleOrderFeeDetailInfoVo> getListfee() {
        return listfee;
    }

    public void setListfee(ArrayList<SaleOrderFeeDetailInfoVo> listfee) {
        this.listfee = listfee;
    }

    public double getOrdertotalprice() {
        return ordertotalprice;
    }

    public void setOrdertotalprice(double ordertotalprice) {
        this.ordertotalprice = ordertotalprice;
    }

    public String getPassengername() {
        return passengername;
    }

    public void setPassengername(String passengername) {
        this.passengername = passengername;
    }

    public String getPassengerphone() {
        return passengerphone;
    }

    public void setPassengerphone(String passengerphone) {
        this.passengerphone = passengerphone;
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

    public String getSaleorderkeyid() {
        return saleorderkeyid;
    }

    public void setSaleorderkeyid(String saleorderkeyid) {
        this.saleorderkeyid = saleorderkeyid;
    }

    public String getStartaddress() {
        return startaddress;
    }

    public void setStartaddress(String startaddress) {
        this.startaddress = startaddress;
    }
}
