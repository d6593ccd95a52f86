/*
 * Holds one row of an order list: ids, status, platform, addresses and coordinates, car level,
 * public/self-paid type, order type, times, and a platform logo URL. Most fields are public and
 * read directly. userselectplatid and departuretime are private and reached only through their
 * accessors. fastjson binds both kinds. It is Serializable, so instances can travel through Java
 * serialization as one object.
 */
package com.lanvedor.business.car;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.Date;

public class SaleOrderInfoListVo implements Serializable {
    /**
     * The JSON key keyID fills this field, the same mapping the order detail bean uses.
     */
    @JSONField(name = "keyID")
    public String saleorderkeyid;
    public String saleorderid;
    /**
     * Filled by fastjson date parsing; null when the key is absent.
     */
    public Date saleordercreatetime;
    /**
     * Status code, with saleorderstatusname as its text.
     */
    public int saleorderstatus;
    public String saleorderstatusname;
    public int buyorderplatformid;
    public String buyorderplatformname;
    /**
     * An id present in list rows but not in the order detail bean.
     */
    public String buyorderid;
    public String startaddress;
    public String destaddress;
    public String startname;
    public String destname;
    /**
     * Latitude is declared before longitude here, the reverse of the detail bean's order.
     */
    public double startlat;
    public double startlng;
    public double destlat;
    public double destlng;
    /**
     * Code fields such as this one have a name field beside them; this class does no lookup
     * between them.
     */
    public int carlevelid;
    public String carlevelname;
    public int officetype;
    /**
     * Spelled officetypename here, unlike offcietypename in the detail bean, so the two beans read
     * different JSON keys.
     */
    public String officetypename;
    public int ordertype;
    public String ordertypename;
    public Date finishtime;
    /**
     * Private, unlike its neighbours, so only getUserselectplatid and setUserselectplatid reach
     * it.
     */
    private String userselectplatid;
    //平台LOGO URL地址
    @JSONField(name = "PlatformPictureAddress")
    public String platformLogoUrl;
    /**
     * Also private; read it through getDeparturetime.
     */
    private Date departuretime;//上车时间

    public String getUserselectplatid() {
        return userselectplatid;
    }

    public void setUserselectplatid(String userselectplatid) {
        this.userselectplatid = userselectplatid;
    }


    /**
     * Returns the same value as reading the public field directly.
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

    /**
     * Returns null when the list row omitted buyorderid.
     */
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
     * 用车时间
     */
    public Date getDeparturetime() {
        // Null when the response carried no departure time.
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
     * The fields declare lat before lng, but the accessor pairs list lng first; match them by
     * name, not position.
     */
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

    /**
     * Returns null when the row has no destination name key.
     */
    public String getDestname() {
        return destname;
    }

    public void setDestname(String destname) {
        this.destname = destname;
    }

}
