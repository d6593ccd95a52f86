/*
 * Holds the detail of one order as a plain bean: ids, status, platform, passenger, start and
 * destination with coordinates, times, driver, payment cycle, region, order type, car level and
 * the public/self-paid type. Every field is private and reached through a getter/setter pair,
 * which fastjson uses when binding JSON. The class is Serializable, so an instance can pass
 * through Java serialization as one object. Numeric codes sit next to their display names and are
 * not decoded here.
 */
package com.lanvedor.business.car;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.Date;

/**
 * 一体机订单详情返回值体
 */
public class OrderInfoReturnVo implements Serializable {

    /**
     * fastjson reads and writes this field under the JSON key keyID rather than its own name; the
     * other fields use their own names.
     */
    @JSONField(name = "keyID")
    private String saleorderkeyid;//订单ID
    private String saleorderid;//订单号
    /**
     * Date fields are filled by fastjson's date parsing; a missing key leaves null, so callers
     * must check before formatting.
     */
    private Date saleordercreatetime;//创建时间
    /**
     * Status code paired with saleorderstatusname; this class does not map one to the other.
     */
    private int saleorderstatus;//订单状态
    private String saleorderstatusname;//订单状态名称
    /**
     * Numeric platform id, while userselectplatid below is a String, so comparing the two needs a
     * conversion.
     */
    private int buyorderplatformid;//平台ID
    private String buyorderplatformname;//平台名
    /**
     * A plain double, so sums of prices carry binary rounding; format before display.
     */
    private double ordertotalprice;//订单总金额
    private String passengername;//乘车人名称
    private String passengerphone;//乘车人手机号
    private String startname;//出发地名称
    private String startaddress;//出发地地址
    /**
     * Longitude is declared before latitude for both points; pass them to map code in the order
     * that code expects.
     */
    private double startlng;//出发地经度
    private double startlat;//出发地纬度
    private String destname;//目的地名称
    private String destaddress;//目的地地址
    private double destlng;//目的地经度
    private double destlat;//目的地纬度
    private Date departuretime;//上车时间
    private Date finishtime;//下车时间
    private String drivername;//司机名称
    private String drivercartype;//司机车型
    private String drivercard;//司机车号
    private String driverphone;//司机手机号码
    private String driveravatar;//司机头像
    /**
     * int fields stay 0 when the key is absent, so 0 cannot be told apart from a missing value.
     */
    private int driverordercount;//司机接单量
    private int paycycletype;//支付周期
    private String paycycletypename;//支付周期名称
    private String provincename;//省名
    private String districtname;//区名
    private String cityname;//城市名
    private int ordertype;//订单类型
    private String ordertypename;//订单类型名称
    private int carlevelid;//车型ID
    private String carlevelname;//车型名称
    /**
     * The code and its name travel together; the name field is spelled offcietypename, and that
     * spelling is its property name.
     */
    private int officetype;//公务/自费类型
    private String offcietypename;//公务/自费类型名称
    private String userselectplatid;//用户选择价格平台id

    public String getUserselectplatid() {
        return userselectplatid;
    }

    public void setUserselectplatid(String userselectplatid) {
        this.userselectplatid = userselectplatid;
    }

    /**
     * Returns null when the response omitted the departure time.
     */
    public Date getDeparturetime() {
        return departuretime;
    }

    public void setDeparturetime(Date departuretime) {
        this.departuretime = departuretime;
    }

    /**
     * Same null rule as getDeparturetime.
     */
    public Date getFinishtime() {
        return finishtime;
    }

    public void setFinishtime(Date finishtime) {
        this.finishtime = finishtime;
    }

    /**
     * Returns the id bound from the keyID key, not from a saleorderkeyid key.
     */
    public String getSaleorderkeyid() {
        return saleorderkeyid;
    }

    /**
     * Setting it changes what is written under keyID when the bean is serialized with fastjson.
     */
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
     * Returns the raw total with no formatting or rounding applied.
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

    /**
     * Returns longitude; the matching latitude comes from getStartlat.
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

    /**
     * Destination longitude; pair it with getDestlat to form a map point.
     */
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

    /**
     * Returns 0 both for a driver with no orders and for a missing key.
     */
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

    /**
     * Region parts arrive as names only; this class keeps no province, city or district ids.
     */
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

    /**
     * Order type code; its text is in ordertypename.
     */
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

    /**
     * Car level id; carlevelname holds its display text.
     */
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

    /**
     * The accessor names keep the offcietypename spelling, so renaming them changes the JSON
     * property fastjson reads and writes.
     */
    public String getOffcietypename() {
        return offcietypename;
    }

    public void setOffcietypename(String offcietypename) {
        this.offcietypename = offcietypename;
    }
}
