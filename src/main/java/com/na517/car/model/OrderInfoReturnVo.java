/*
 * Serializable order record holding the order ids and status, the platform, price, start and
 * destination names and coordinates, times, passenger and driver details, region, pay cycle, order
 * type, car level and office type. It has no logic, only fields with getters and setters. Several
 * integer codes have a matching name String next to them. The key id is bound by fastjson to the
 * JSON key keyID, and the other fields use their own names. Date fields are stored and returned by
 * reference.
 */
package com.na517.car.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.Date;

public class OrderInfoReturnVo implements Serializable {

    /**
     * saleorderid and saleorderkeyid are separate values; only the key id has a renamed JSON key.
     */
    private String saleorderid;

    private String buyorderplatformname;
    /**
     * Plain double, so it reads 0.0 when no price was set.
     */
    private double ordertotalprice;
    /**
     * Start and destination each carry a name, an address and a longitude and latitude pair; unset
     * coordinates read 0.0.
     */
    private String startname;
    private String startaddress;
    private double startlng;
    private double startlat;
    private String destname;
    private String destaddress;
    private double destlng;
    private double destlat;
    /**
     * Departure, finish and creation times are null until set.
     */
    private Date departuretime;
    private Date finishtime;
    /**
     * fastjson reads and writes this field under keyID, so the Java name can change without
     * changing the JSON key, but changing the annotation changes the key.
     */
    @JSONField(name = "keyID")
    private String saleorderkeyid;
    private Date saleordercreatetime;
    /**
     * Status code with its display name in the next field; the two are set separately, so nothing
     * keeps them in step.
     */
    private int saleorderstatus;
    private String saleorderstatusname;
    /**
     * Int id, while userselectplatid below is a String.
     */
    private int buyorderplatformid;

    private String userselectplatid;
    private String passengername;
    private String passengerphone;
    private String drivername;
    private String drivercartype;
    private String drivercard;
    private String driverphone;

    /**
     * Driver fields stay null until set, and driverordercount stays 0.
     */
    private String driveravatar;

    private int driverordercount;

    /**
     * Pay cycle, order type, car level and office type each pair an int code with a name String,
     * set separately.
     */
    private int paycycletype;
    private String paycycletypename;

    /**
     * Region names for the order, held as three separate Strings.
     */
    private String provincename;
    private String districtname;
    private String cityname;

    private int ordertype;
    private String ordertypename;
    private int carlevelid;

    private String carlevelname;

    private int officetype;
    /**
     * Kept with this spelling; the getter and setter use the same spelling, so renaming any one of
     * them would break the match between them.
     */
    private String offcietypename;

    public String getUserselectplatid() {
        return userselectplatid;
    }

    public void setUserselectplatid(String userselectplatid) {
        this.userselectplatid = userselectplatid;
    }



    /**
     * Returns the stored Date instance itself, so changes made to it show in this object.
     */
    public Date getDeparturetime() {
        return departuretime;
    }

    public void setDeparturetime(Date departuretime) {
        this.departuretime = departuretime;
    }

    public Date getFinishtime() {
        return finishtime;
    }

    public void setFinishtime(Date finishtime) {
        this.finishtime = finishtime;
    }


    /**
     * Getter for the field that fastjson binds to keyID.
     */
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



    /**
     * The price as set; nothing here rounds or formats it.
     */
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

    public String getStartname() {
        return startname;
    }

    public void setStartname(String startname) {
        this.startname = startname;
    }

    public String getStartaddress() {
        return startaddress;
    }

    public void setStartaddress(String startaddress) {
        this.startaddress = startaddress;
    }

    public double getStartlng() {
        return startlng;
    }

    public void setStartlng(double startlng) {
        this.startlng = startlng;
    }

    public double getStartlat() {
        return startlat;
    }

    public void setStartlat(double startlat) {
        this.startlat = startlat;
    }

    public String getDestname() {
        return destname;
    }

    public void setDestname(String destname) {
        this.destname = destname;
    }

    public String getDestaddress() {
        return destaddress;
    }

    public void setDestaddress(String destaddress) {
        this.destaddress = destaddress;
    }

    public double getDestlng() {
        return destlng;
    }

    public void setDestlng(double destlng) {
        this.destlng = destlng;
    }

    public double getDestlat() {
        return destlat;
    }

    public void setDestlat(double destlat) {
        this.destlat = destlat;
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

    public int getDriverordercount() {
        return driverordercount;
    }

    public void setDriverordercount(int driverordercount) {
        this.driverordercount = driverordercount;
    }

    public int getPaycycletype() {
        return paycycletype;
    }

    public void setPaycycletype(int paycycletype) {
        this.paycycletype = paycycletype;
    }

    public String getPaycycletypename() {
        return paycycletypename;
    }

    public void setPaycycletypename(String paycycletypename) {
        this.paycycletypename = paycycletypename;
    }

    public String getProvincename() {
        return provincename;
    }

    public void setProvincename(String provincename) {
        this.provincename = provincename;
    }

    public String getDistrictname() {
        return districtname;
    }

    public void setDistrictname(String districtname) {
        this.districtname = districtname;
    }

    public String getCityname() {
        return cityname;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    public int getOrdertype() {
        return ordertype;
    }

    public void setOrdertype(int ordertype) {
        this.ordertype = ordertype;
    }

    public String getOrdertypename() {
        return ordertypename;
    }

    public void setOrdertypename(String ordertypename) {
        this.ordertypename = ordertypename;
    }

    public int getCarlevelid() {
        return carlevelid;
    }

    public void setCarlevelid(int carlevelid) {
        this.carlevelid = carlevelid;
    }

    public String getCarlevelname() {
        return carlevelname;
    }

    public void setCarlevelname(String carlevelname) {
        this.carlevelname = carlevelname;
    }

    public int getOfficetype() {
        return officetype;
    }

    public void setOfficetype(int officetype) {
        this.officetype = officetype;
    }

    public String getOffcietypename() {
        return offcietypename;
    }

    public void setOffcietypename(String offcietypename) {
        this.offcietypename = offcietypename;
    }


}
