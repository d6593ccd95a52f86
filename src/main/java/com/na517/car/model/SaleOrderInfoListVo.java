/*
 * Serializable list item describing one car order. It carries the platform, the start and
 * destination (names, addresses, coordinates), departure and finish times, urgency, order type,
 * car level, sale-order id and status. Most fields are public and also have getters and setters,
 * so callers can use either. departuretime and userselectplatid are private and reachable only
 * through their accessors. Two fields use @JSONField because their JSON keys differ from the field
 * names, "keyID" and "PlatformPictureAddress". platformLogoUrl has no accessors and is read and
 * written as a public field.
 */
package com.na517.car.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.Date;

public class SaleOrderInfoListVo implements Serializable {
    /**
     * fastjson reads and writes this field under the JSON key "keyID", not under "saleorderkeyid".
     */
    @JSONField(name = "keyID")
    public String saleorderkeyid;
    /**
     * Numeric id of the buy-order platform; its display name follows.
     */
    public int buyorderplatformid;
    public String buyorderplatformname;
    /**
     * 出票平台Logo
     */
    @JSONField(name = "PlatformPictureAddress")
    public String platformLogoUrl;

    /**
     * 有效下单标识ID
     * */
    public String buyorderid;
    /**
     * 出发时间
     */
    private Date departuretime;
    /**
     * Start point as address text, lng, lat and display name; the destination fields below follow
     * the same pattern.
     */
    public String startaddress;
    public double startlng;
    public double startlat;
    public String startname;
    /**
     * Destination point as address text, lng and lat; destname holds its display name.
     */
    public String destaddress;
    public double destlng;
    public double destlat;

    public String destname;
    /**
     * 实际下车时间
     */
    public Date finishtime;
    /**
     * 是否急用车
     */
    public int officetype;
    /**
     * 是否急用车(别名)
     */
    public String officetypename;
    /**
     * 用车类型
     */
    public int ordertype;
    /**
     * 用车类型名称
     */
    public String ordertypename;
    /**
     * 车型ID
     */
    public int carlevelid;
    /**
     * 车型名称
     */
    public String carlevelname;
    /**
     * 下单时间
     */
    public Date saleordercreatetime;
    /**
     * 行程ID
     */
    public String saleorderid;
    /**
     * 订单状态值
     */
    public int saleorderstatus;
    /**
     * 订单状态名称(如：待出发)
     */
    public String saleorderstatusname;

    /**
     * Private, unlike most fields here, so both callers and fastjson reach it only through
     * getUserselectplatid and setUserselectplatid.
     */
    private String userselectplatid;

    /**
     * Keeps a public no-argument constructor that fastjson can call when it builds instances from
     * JSON.
     */
    public SaleOrderInfoListVo() {

    }

    public String getUserselectplatid() {
        return userselectplatid;
    }

    public void setUserselectplatid(String userselectplatid) {
        this.userselectplatid = userselectplatid;
    }

    /**
     * Returns the value fastjson mapped from the JSON key "keyID".
     */
    public String getSaleorderkeyid() {
        return saleorderkeyid;
    }

    public void setSaleorderkeyid(String saleorderkeyid) {
        this.saleorderkeyid = saleorderkeyid;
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

    public String getBuyorderid() {
        return buyorderid;
    }

    public void setBuyorderid(String buyorderid) {
        this.buyorderid = buyorderid;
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

    public String getOfficetypename() {
        return officetypename;
    }

    public void setOfficetypename(String officetypename) {
        this.officetypename = officetypename;
    }

    public String getStartaddress() {
        return startaddress;
    }

    public void setStartaddress(String startaddress) {
        this.startaddress = startaddress;
    }

    public String getDestaddress() {
        return destaddress;
    }

    public void setDestaddress(String destaddress) {
        this.destaddress = destaddress;
    }

    /**
     * departuretime is private, so this getter and the setter below are the only way to reach it.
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

    public String getStartname() {
        return startname;
    }

    public void setStartname(String startname) {
        this.startname = startname;
    }

    public String getDestname() {
        return destname;
    }

    public void setDestname(String destname) {
        this.destname = destname;
    }
}
