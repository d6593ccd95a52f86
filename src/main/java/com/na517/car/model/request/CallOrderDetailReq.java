/*
 * Request body for placing a car order, covering the booking user and company, the passenger, the
 * start and destination points, the order type, the car level, rule and breach data, reasons,
 * flight data and platform flags. Most fields are private behind plain getter/setter pairs, and
 * two lists are public fields assigned directly. Only the passenger name and phone getters add
 * logic: each replaces a null field with an empty string. Several fields start with preset
 * defaults, and no setter checks a value or links one field to another.
 */
package com.na517.car.model.request;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.costcenter.model.CCCostCenterTrainOrCarInfoVo;
import com.na517.publiccomponent.dynamicGeneration.model.OrderUserExtraInfoDetail;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class CallOrderDetailReq implements Serializable {
    private String bookpersonnum;//	绑定用户的工号（必填）
    private String enterprisenumber;//	绑定用户的企业编号（必填）
    private String bookpersonname;//	绑定用户的用户姓名（必填）
    private String bookpersonphone;//	绑定用户的用户手机（必填）
    /**
     * These coordinates are primitive doubles, so any that are never set go out as 0.0 rather than
     * being absent; the start and destination pairs behave the same way.
     */
    private double passengerlng;//	乘车人经度（必填）
    private double passengerlat;//	乘车人纬度（必填）
    private String passengername;//	乘车人姓名（必填）
    private String passengerphone;//	乘车人手机（必填）
    private String enterprisename;//	绑定用户的企业名称（必填）
    /**
     * The underscore names carry into the accessors (getFlight_number, getDep_date_local), so the
     * bean property names match these fields.
     */
    private String flight_number;//航班号
    private String aircode;//程起始机场代号
    /**
     * Both flight times are primitive longs, so 0 means never set.
     */
    private long dep_date_local;//航班计划起飞时间
    private long airlineDate;//航班落地时间戳
    /**
     * Serialized under the key OrderUserExtraInfoDetail with a capital O instead of the field
     * name; this list and personCostCenterInfoVos have no accessors, so callers assign them
     * directly.
     */
    @JSONField(name = "OrderUserExtraInfoDetail")
    public List<OrderUserExtraInfoDetail> orderUserExtraInfoDetail;//	公务员需要传次字段，额外用户信息（必填）
    public List<CCCostCenterTrainOrCarInfoVo> personCostCenterInfoVos;

    private String bookpersonstaffnum;//	绑定用户的用户内部员工号
    private String startname;//	出发位置名称（必填）
    private double startlng;//	出发位置经度（必填）
    private double startlat;//	出发位置纬度（必填）
    private String startaddress;//	出发位置详细地址（必填）
    private String destname;//	到达位置名称（非必填）
    private double destlng;//	到达位置经度（非必填）
    private double destlat;//	到达位置纬度（非必填）
    private String destaddress;//	到达位置详细地址（非必填）
    /**
     * Stays at 10 unless setFlightDelayTime overwrites it.
     */
    private int flightDelayTime = 10;//根据航班延误时间显示取消标签（非必填）

    /**
     * ordertype and ordertypename start as a matched pair for an immediate order, but each setter
     * changes only its own field, so a caller switching to another order type must set both.
     */
    private int ordertype = 0;//	0立即叫车，1预约叫车，2接机叫车，3送机叫车（必填）
    private String ordertypename = "实时叫车";
    private String tmcname;//     	所属TMC名称（必填）
    private String tmcnumber;//	所属TMC编号（必填）
    private String cityname;//	所在城市名称（非必填）
    private String districtname;//	所在区域名称（非必填）
    private String provincename;//所在省份名称（非必填）
    private String dynamicmd5;
    /**
     * clienttype 1 and clienttypename "android" are preset together; like the order-type pair, the
     * setters do not keep them in step.
     */
    private int clienttype = 1;//	1:andriod
    private String clienttypename = "android";

    private String phone;//	手机号（非必填）

    /**
     * The primitive ints here (car level, breach rule, office type, rule id) are 0 when never set.
     */
    private int carlevelid;//	车型id（必填）用户选中的车级别，0表示未知 （必填）
    private String carlevelname;//	车型名称（必填）
    private int breakruleid;//	违反标准规则id（必填）
    private String breakrulename;//违反标准规则名称（必填）
    private int officetype;//	公务员标记 公务员 = 1，非公务员 = 0（必填）
    private String officetypename;//	公务员名称（必填）
    private String deptname;//	部门名称（必填）
    private String deptno;//	部门编码（必填）
    private String rulename;//所用场景名称 例：乘机（必填）
    private Date apptime;//	预约时间（必填）
    private Date departuretime;//用车时间（必填）
    private String reasonid;

    private String  reasoncontent;
    private String reasoncontentex;
    private String userselectplatid;
    private int ruleid;//	应用场景标识id 现有：乘机标识id（必填）
    /**
     * tridetypeid, tridetypename and tridetypenickname are set independently, and nothing keeps
     * the id and the names consistent.
     */
    private int tridetypeid;
    /**
     * These five booleans default to false and are separate from userselectplatid; setting one
     * leaves the others unchanged.
     */
    private boolean didi;
    private boolean yidao;
    private boolean shengzhou;
    private boolean shouqi;
    private boolean caocao;

    /**
     * Optional strings with no default; they stay null until set.
     */
    private String  tripappid;
    private String tridetypename;
    private String applyid;
    private String offlabel;
    private String onlabel;
    private String tridetypenickname;

    public String getTridetypenickname() {
        return tridetypenickname;
    }

    public void setTridetypenickname(String tridetypenickname) {
        this.tridetypenickname = tridetypenickname;
    }

    public String getBookpersonphone() {
        return bookpersonphone;
    }

    public void setBookpersonphone(String bookpersonphone) {
        this.bookpersonphone = bookpersonphone;
    }

    public String getDynamicmd5() {
        return dynamicmd5;
    }

    public void setDynamicmd5(String dynamicmd5) {
        this.dynamicmd5 = dynamicmd5;
    }

    public String getOnlabel() {
        return onlabel;
    }

    public void setOnlabel(String onlabel) {
        this.onlabel = onlabel;
    }

    public String getOfflabel() {
        return offlabel;
    }

    public void setOfflabel(String offlabel) {
        this.offlabel = offlabel;
    }

    public String getApplyid() {
        return applyid;
    }

    public void setApplyid(String applyid) {
        this.applyid = applyid;
    }

    public int getTridetypeid() {
        return tridetypeid;
    }

    public void setTridetypeid(int tridetypeid) {
        this.tridetypeid = tridetypeid;
    }

    public String getTridetypename() {
        return tridetypename;
    }

    public void setTridetypename(String tridetypename) {
        this.tridetypename = tridetypename;
    }

    public String getReasonid() {
        return reasonid;
    }

    public void setReasonid(String reasonid) {
        this.reasonid = reasonid;
    }

    public String getReasoncontent() {
        return reasoncontent;
    }

    public void setReasoncontent(String reasoncontent) {
        this.reasoncontent = reasoncontent;
    }

    public String getReasoncontentex() {
        return reasoncontentex;
    }

    public void setReasoncontentex(String reasoncontentex) {
        this.reasoncontentex = reasoncontentex;
    }

    public int getBreakruleid() {
        return breakruleid;
    }

    public void setBreakruleid(int breakruleid) {
        this.breakruleid = breakruleid;
    }

    public String getBreakrulename() {
        return breakrulename;
    }

    public void setBreakrulename(String breakrulename) {
        this.breakrulename = breakrulename;
    }

    /**
     * standardinfo is declared further down, after its accessors; where it is declared does not
     * change how it is read or written.
     */
    public String getStandardinfo() {
        return standardinfo;
    }

    public void setStandardinfo(String standardinfo) {
        this.standardinfo = standardinfo;
    }

    private String standardinfo;//	出差标准信息

    public int getRuleid() {
        return ruleid;
    }

    public void setRuleid(int ruleid) {
        this.ruleid = ruleid;
    }

    public String getRulename() {
        return rulename;
    }

    public void setRulename(String rulename) {
        this.rulename = rulename;
    }

    public Date getApptime() {
        return apptime;
    }

    public void setApptime(Date apptime) {
        this.apptime = apptime;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public boolean isDidi() {
        return didi;
    }

    public void setDidi(boolean didi) {
        this.didi = didi;
    }

    public boolean isYidao() {
        return yidao;
    }

    public void setYidao(boolean yidao) {
        this.yidao = yidao;
    }

    public boolean isShengzhou() {
        return shengzhou;
    }

    public void setShengzhou(boolean shengzhou) {
        this.shengzhou = shengzhou;
    }

    public String getTmcnumber() {
        return tmcnumber;
    }

    public void setTmcnumber(String tmcnumber) {
        this.tmcnumber = tmcnumber;
    }

    public String getTmcname() {
        return tmcname;
    }

    public void setTmcname(String tmcname) {
        this.tmcname = tmcname;
    }

    public String getEnterprisenumber() {
        return enterprisenumber;
    }

    public void setEnterprisenumber(String enterprisenumber) {
        this.enterprisenumber = enterprisenumber;
    }

    public String getEnterprisename() {
        return enterprisename;
    }

    public void setEnterprisename(String enterprisename) {
        this.enterprisename = enterprisename;
    }

    public String getDeptno() {
        return deptno;
    }

    public void setDeptno(String deptno) {
        this.deptno = deptno;
    }

    public String getDeptname() {
        return deptname;
    }

    public void setDeptname(String deptname) {
        this.deptname = deptname;
    }

    public String getBookpersonnum() {
        return bookpersonnum;
    }

    public void setBookpersonnum(String bookpersonnum) {
        this.bookpersonnum = bookpersonnum;
    }

    public String getBookpersonname() {
        return bookpersonname;
    }

    public void setBookpersonname(String bookpersonname) {
        this.bookpersonname = bookpersonname;
    }

    public String getBookpersonstaffnum() {
        return bookpersonstaffnum;
    }

    public void setBookpersonstaffnum(String bookpersonstaffnum) {
        this.bookpersonstaffnum = bookpersonstaffnum;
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

    public String getProvincename() {
        return provincename;
    }

    public void setProvincename(String provincename) {
        this.provincename = provincename;
    }

    public String getCityname() {
        return cityname;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    public String getDistrictname() {
        return districtname;
    }

    public void setDistrictname(String districtname) {
        this.districtname = districtname;
    }

    /**
     * Replaces a null phone with "" and stores it, so this read and every later one, including
     * bean-based serialization through this getter, gets an empty string; setPassengerphone(null)
     * brings back null until the next read.
     */
    public String getPassengerphone() {
        if (passengerphone == null) {
            passengerphone = "";
        }
        return passengerphone;
    }

    public void setPassengerphone(String passengerphone) {
        this.passengerphone = passengerphone;
    }

    public double getPassengerlng() {
        return passengerlng;
    }

    public void setPassengerlng(double passengerlng) {
        this.passengerlng = passengerlng;
    }

    public double getPassengerlat() {
        return passengerlat;
    }

    public void setPassengerlat(double passengerlat) {
        this.passengerlat = passengerlat;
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

    public String getStartaddress() {
        return startaddress;
    }

    public void setStartaddress(String startaddress) {
        this.startaddress = startaddress;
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

    public int getClienttype() {
        return clienttype;
    }

    public void setClienttype(int clienttype) {
        this.clienttype = clienttype;
    }

    public String getClienttypename() {
        return clienttypename;
    }

    public void setClienttypename(String clienttypename) {
        this.clienttypename = clienttypename;
    }

    public Date getDeparturetime() {
        return departuretime;
    }

    public void setDeparturetime(Date departuretime) {
        this.departuretime = departuretime;
    }

    /**
     * Applies the same null-to-empty rule as getPassengerphone, but to the passenger name.
     */
    public String getPassengername() {
        if (passengername == null) {
            passengername = "";
        }
        return passengername;
    }

    public void setPassengername(String passengername) {
        this.passengername = passengername;
    }

    public String getUserselectplatid() {
        return userselectplatid;
    }

    public void setUserselectplatid(String userselectplatid) {
        this.userselectplatid = userselectplatid;
    }

    /**
     * Returns the raw code with no range check, so any int passed to setOrdertype is sent as it
     * is.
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

    public int getCarlevelid() {
        return carlevelid;
    }

    public void setCarlevelid(int carlevelid) {
        this.carlevelid = carlevelid;
    }

    public String getTripappid() {
        return tripappid;
    }

    public void setTripappid(String tripappid) {
        this.tripappid = tripappid;
    }

    public void setShouqi(boolean shouqi) {
        this.shouqi = shouqi;
    }

    public boolean isShouqi() {
        return shouqi;
    }

    public void setCaocao(boolean caocao) {
        this.caocao = caocao;
    }

    public boolean isCaocao() {
        return caocao;
    }

    public String getAircode() {
        return aircode;
    }

    public void setAircode(String aircode) {
        this.aircode = aircode;
    }

    public String getFlight_number() {
        return flight_number;
    }

    public void setFlight_number(String flight_number) {
        this.flight_number = flight_number;
    }

    public long getDep_date_local() {
        return dep_date_local;
    }

    public void setDep_date_local(long dep_date_local) {
        this.dep_date_local = dep_date_local;
    }

    public long getAirlineDate() {
        return airlineDate;
    }

    public void setAirlineDate(long airlineDate) {
        this.airlineDate = airlineDate;
    }

    public int getFlightDelayTime() {
        return flightDelayTime;
    }

    public void setFlightDelayTime(int flightDelayTime) {
        this.flightDelayTime = flightDelayTime;
    }
}
