/*
 * Carries one car order's details for display: total price, service type, driver details and
 * position, payment cycle, platform and order status. It extends BaseCarModel; most fields are
 * private with plain accessors, while platformIconUrl and officetype are public fields. The driver
 * level accessors box and unbox the primitive field, and the driver name getter turns a null name
 * into an empty string and stores it.
 */
package com.na517.car.model.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.car.model.bean.BaseCarModel;

public class QueryBuyOrderInfoRes extends BaseCarModel {



    /**
     * 平台小图标地址
     */
    @JSONField(name = "PlatformPictureAddress")
    public String platformIconUrl;
    /**
     * 订单总金额
     */
    private double ordertotalprice;
    /**
     * 服务类型
     */
    private int ordertype;
    /**
     * 服务类型名称
     */
    private String ordertypename;
    /**
     * 司机头像
     */
    private String driveravatar;
    /**
     * 司机车牌号
     */
    private String drivercard;
    /**
     * 司机车型
     */
    private String drivercartype;
    /**
     * 司机纬度
     */
    private double driverlat;
    /**
     * 司机评级
     */
    private double driverlevel;
    /**
     * 司机经度
     */
    private double driverlng;
    /**
     * 司机名称
     */
    private String drivername;
    /**
     * 司机接单数量
     */
    private int driverordercount;
    /**
     * 司机电话号码
     */
    private String driverphone;
    /**
     * 付款周期类型
     */
    private int paycycletype;
    /**
     * 付款周期名称
     */
    private String paycycletypename;
    /**
     * 平台id
     */
    private int platformid;
    /**
     * 平台名字
     */
    private String platformname;
    /**
     * 订单状态
     */
    private int saleorderstatus;
    /**
     * 订单状态名称
     */
    private String saleorderstatusname;

    /**
     * 机构类型
     */
    public int officetype;

    /**
     * Held as a double and returned as stored; no rounding or scale is applied here.
     */
    public double getOrdertotalprice() {
        return ordertotalprice;
    }

    public void setOrdertotalprice(double ordertotalprice) {
        this.ordertotalprice = ordertotalprice;
    }

    /**
     * officetype is also a public field, so code can change it without going through this setter.
     */
    public int getOfficetype() {
        return officetype;
    }

    public void setOfficetype(int officetype) {
        this.officetype = officetype;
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

    public String getDriveravatar() {
        return driveravatar;
    }

    public void setDriveravatar(String driveravatar) {
        this.driveravatar = driveravatar;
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

    /**
     * driverlat and driverlng are primitive doubles, so a missing position reads as 0.0 for both
     * rather than null.
     */
    public double getDriverlat() {
        return driverlat;
    }

    public void setDriverlat(double driverlat) {
        this.driverlat = driverlat;
    }

    /**
     * Boxes the primitive field, so this never returns null. The setter unboxes, and a null value
     * is stored as 0, as when the key is absent.
     */
    public Double getDriverlevel() {
        return driverlevel;
    }

    public void setDriverlevel(Double driverlevel) {
        this.driverlevel = driverlevel == null ? 0 : driverlevel;
    }

    public double getDriverlng() {
        return driverlng;
    }

    public void setDriverlng(double driverlng) {
        this.driverlng = driverlng;
    }

    public String getDrivername() {
        // Writes the empty string back into the field, so the first call changes the object's
        // state and later reads, including serialization that goes through getters, see an empty
        // string rather than null.
        if(drivername == null){
            drivername = "";
        }
        return drivername;
    }

    /**
     * Still accepts null; the empty-string default appears only once the getter has run.
     */
    public void setDrivername(String drivername) {
        this.drivername = drivername;
    }

    public int getDriverordercount() {
        return driverordercount;
    }

    public void setDriverordercount(int driverordercount) {
        this.driverordercount = driverordercount;
    }

    /**
     * Returns the phone text exactly as set, with no formatting or masking.
     */
    public String getDriverphone() {
        return driverphone;
    }

    public void setDriverphone(String driverphone) {
        this.driverphone = driverphone;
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

    /**
     * A primitive int, unlike the boxed platFormId in CarMindurationRes, so an unset platform
     * reads as 0 here.
     */
    public int getPlatformid() {
        return platformid;
    }

    public void setPlatformid(int platformid) {
        this.platformid = platformid;
    }

    public String getPlatformname() {
        return platformname;
    }

    public void setPlatformname(String platformname) {
        this.platformname = platformname;
    }

    /**
     * Status code and status name are set independently; nothing here derives one from the other.
     */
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
