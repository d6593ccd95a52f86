/*
 * Request body that creates a car order through the gateway callOrderDetail method. It gathers the
 * order and office type, the passenger, the start and destination points, flight data, the fare
 * estimate and chosen car level, platform flags, the travel rule and break-rule choice,
 * application and cost-center links, extra user info, and the company, department and booking
 * person. It is a plain Serializable bean: every field is private and exposed through a getter and
 * setter that check nothing. Primitive fields default to 0 or false, while carLevelId and
 * trideTypeID are Integer and can stay null.
 */
package com.na517.car.model.request;

import com.na517.costcenter.model.CCCostCenterTrainOrCarInfoVo;
import java.io.Serializable;
import java.util.List;

/**
 * 网关创建用车订单请求（transportOrder/callOrderDetail）
 */
public class CallOrderDetailGatewayReq implements Serializable {

    /**
     * orderType and officeType are numeric codes, each with a readable name field that is set
     * separately; nothing here keeps a code and its name in step.
     */
    private int orderType;
    private String orderTypeName;
    private int officeType;
    private String officeTypeName;
    /**
     * phone is kept apart from passengerPhone and bookPersonPhone, so three different numbers can
     * be sent on one order.
     */
    private String phone;
    private String passengerPhone;
    private String passengerName;
    private String passengerStaffNO;
    private String provinceName;
    private String cityName;
    private String districtName;
    /**
     * The start, passenger and destination points are separate coordinate pairs, so the passenger
     * pair can differ from the start pair; all of them default to 0.0 when unset.
     */
    private double startLat;
    private double startLng;
    /**
     * onLabel pairs with the start point and offLabel with the destination, both as free strings.
     */
    private String onLabel;
    private String startName;
    private String startAddress;
    private double passengerLng;
    private double passengerLat;
    private double destLat;
    private double destLng;
    private String offLabel;
    private String destName;
    private String destAddress;
    /**
     * Flight data is held as delay time, airline code and flight number strings, plus depDateLocal
     * and airlineDate as longs that read 0 when unset.
     */
    private String flightDelayTime;
    private String airCode;
    private String flightNumber;
    private long depDateLocal;
    private long airlineDate;
    /**
     * appTime and departureTime are strings, so their format is whatever the caller writes, and no
     * parsing happens here.
     */
    private String appTime;
    private String departureTime;
    /**
     * dynamicMD5 is passed through as it was set; this class never computes it.
     */
    private String dynamicMD5;
    /**
     * predictFee is a double copied in by the caller and is not recalculated here.
     */
    private double predictFee;
    /**
     * carLevelId is boxed, so it can be null when no level is set, unlike the int fields, which
     * fall back to 0.
     */
    private Integer carLevelId;
    private String carLevelName;
    /**
     * didi, yidao and shengzhou are independent flags, so more than one can be true at once;
     * userSelectPlatID holds a platform id as a string beside them.
     */
    private boolean didi;
    private boolean yidao;
    private boolean shengzhou;
    private String userSelectPlatID;
    /**
     * ruleID and ruleName describe the travel rule, while breakRuleID and breakRuleName hold the
     * break-rule choice; each id defaults to 0.
     */
    private int ruleID;
    private String ruleName;
    /**
     * deptCostCenterIDs is one string, so several ids must already be joined by the caller in the
     * form the service expects.
     */
    private String deptCostCenterIDs;
    /**
     * tripAppID and applyID are separate string ids, and both stay null until set.
     */
    private String tripAppID;
    private String applyID;
    /**
     * standardInfo carries the travel standard as a single string that the caller builds.
     */
    private String standardInfo;
    /**
     * trideTypeID is an Integer, so it can be null; its name and nickname are set separately.
     */
    private Integer trideTypeID;
    private String trideTypeName;
    private String trideTypeNickName;
    private int breakRuleID;
    private String breakRuleName;
    /**
     * personCostCenterInfoVos holds per-person cost centers and orderUserExtraInfoDetail holds
     * extra user details. The setters store the caller's list itself, so later edits to that list
     * also change this request.
     */
    private List<CCCostCenterTrainOrCarInfoVo> personCostCenterInfoVos;
    private List<OrderUserExtraInfoDetailReq> orderUserExtraInfoDetail;
    /**
     * The remaining fields name the TMC, the enterprise, the department and the booking person,
     * with each number or id kept next to its display name.
     */
    private String tmcNumber;
    private String tmcName;
    private String enterpriseNumber;
    private String enterpriseName;
    private String deptNO;
    private String deptName;
    private String bookPersonPhone;
    private String bookPersonName;
    private String bookPersonNum;
    private String bookPersonStaffNum;

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public String getOrderTypeName() {
        return orderTypeName;
    }

    public void setOrderTypeName(String orderTypeName) {
        this.orderTypeName = orderTypeName;
    }

    public int getOfficeType() {
        return officeType;
    }

    public void setOfficeType(int officeType) {
        this.officeType = officeType;
    }

    public String getOfficeTypeName() {
        return officeTypeName;
    }

    public void setOfficeTypeName(String officeTypeName) {
        this.officeTypeName = officeTypeName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPassengerPhone() {
        return passengerPhone;
    }

    public void setPassengerPhone(String passengerPhone) {
        this.passengerPhone = passengerPhone;
    }

    public String getPassengerName() {
        return passengerName;
    }

    public void setPassengerName(String passengerName) {
        this.passengerName = passengerName;
    }

    public String getPassengerStaffNO() {
        return passengerStaffNO;
    }

    public void setPassengerStaffNO(String passengerStaffNO) {
        this.passengerStaffNO = passengerStaffNO;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public double getStartLat() {
        return startLat;
    }

    public void setStartLat(double startLat) {
        this.startLat = startLat;
    }

    public double getStartLng() {
        return startLng;
    }

    public void setStartLng(double startLng) {
        this.startLng = startLng;
    }

    public String getOnLabel() {
        return onLabel;
    }

    public void setOnLabel(String onLabel) {
        this.onLabel = onLabel;
    }

    public String getStartName() {
        return startName;
    }

    public void setStartName(String startName) {
        this.startName = startName;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public double getPassengerLng() {
        return passengerLng;
    }

    public void setPassengerLng(double passengerLng) {
        this.passengerLng = passengerLng;
    }

    public double getPassengerLat() {
        return passengerLat;
    }

    public void setPassengerLat(double passengerLat) {
        this.passengerLat = passengerLat;
    }

    public double getDestLat() {
        return destLat;
    }

    public void setDestLat(double destLat) {
        this.destLat = destLat;
    }

    public double getDestLng() {
        return destLng;
    }

    public void setDestLng(double destLng) {
        this.destLng = destLng;
    }

    public String getOffLabel() {
        return offLabel;
    }

    public void setOffLabel(String offLabel) {
        this.offLabel = offLabel;
    }

    public String getDestName() {
        return destName;
    }

    public void setDestName(String destName) {
        this.destName = destName;
    }

    public String getDestAddress() {
        return destAddress;
    }

    public void setDestAddress(String destAddress) {
        this.destAddress = destAddress;
    }

    public String getFlightDelayTime() {
        return flightDelayTime;
    }

    public void setFlightDelayTime(String flightDelayTime) {
        this.flightDelayTime = flightDelayTime;
    }

    public String getAirCode() {
        return airCode;
    }

    public void setAirCode(String airCode) {
        this.airCode = airCode;
    }

    public String getFlightNumber() {
        return flightNumber;
    }

    public void setFlightNumber(String flightNumber) {
        this.flightNumber = flightNumber;
    }

    /**
     * Reads 0 when never set.
     */
    public long getDepDateLocal() {
        return depDateLocal;
    }

    public void setDepDateLocal(long depDateLocal) {
        this.depDateLocal = depDateLocal;
    }

    public long getAirlineDate() {
        return airlineDate;
    }

    public void setAirlineDate(long airlineDate) {
        this.airlineDate = airlineDate;
    }

    public String getAppTime() {
        return appTime;
    }

    public void setAppTime(String appTime) {
        this.appTime = appTime;
    }

    public String getDepartureTime() {
        return departureTime;
    }

    public void setDepartureTime(String departureTime) {
        this.departureTime = departureTime;
    }

    public String getDynamicMD5() {
        return dynamicMD5;
    }

    public void setDynamicMD5(String dynamicMD5) {
        this.dynamicMD5 = dynamicMD5;
    }

    /**
     * Returned as a double, so fares carry binary rounding; for example, 0.1 plus 0.2 reads
     * 0.30000000000000004 rather than 0.3.
     */
    public double getPredictFee() {
        return predictFee;
    }

    public void setPredictFee(double predictFee) {
        this.predictFee = predictFee;
    }

    /**
     * May return null, and unboxing the result into an int would throw a NullPointerException.
     */
    public Integer getCarLevelId() {
        return carLevelId;
    }

    public void setCarLevelId(Integer carLevelId) {
        this.carLevelId = carLevelId;
    }

    public String getCarLevelName() {
        return carLevelName;
    }

    public void setCarLevelName(String carLevelName) {
        this.carLevelName = carLevelName;
    }

    /**
     * The boolean getters use the is prefix, so bean-based JSON writes these as didi, yidao and
     * shengzhou.
     */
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

    public String getUserSelectPlatID() {
        return userSelectPlatID;
    }

    public void setUserSelectPlatID(String userSelectPlatID) {
        this.userSelectPlatID = userSelectPlatID;
    }

    /**
     * ruleID reads 0 when never set, which this object cannot tell apart from a real rule id of 0.
     */
    public int getRuleID() {
        return ruleID;
    }

    public void setRuleID(int ruleID) {
        this.ruleID = ruleID;
    }

    public String getRuleName() {
        return ruleName;
    }

    public void setRuleName(String ruleName) {
        this.ruleName = ruleName;
    }

    public String getDeptCostCenterIDs() {
        return deptCostCenterIDs;
    }

    public void setDeptCostCenterIDs(String deptCostCenterIDs) {
        this.deptCostCenterIDs = deptCostCenterIDs;
    }

    public String getTripAppID() {
        return tripAppID;
    }

    public void setTripAppID(String tripAppID) {
        this.tripAppID = tripAppID;
    }

    public String getApplyID() {
        return applyID;
    }

    public void setApplyID(String applyID) {
        this.applyID = applyID;
    }

    public String getStandardInfo() {
        return standardInfo;
    }

    public void setStandardInfo(String standardInfo) {
        this.standardInfo = standardInfo;
    }

    /**
     * May return null, and unboxing the result into an int would throw a NullPointerException.
     */
    public Integer getTrideTypeID() {
        return trideTypeID;
    }

    public void setTrideTypeID(Integer trideTypeID) {
        this.trideTypeID = trideTypeID;
    }

    public String getTrideTypeName() {
        return trideTypeName;
    }

    public void setTrideTypeName(String trideTypeName) {
        this.trideTypeName = trideTypeName;
    }

    public String getTrideTypeNickName() {
        return trideTypeNickName;
    }

    public void setTrideTypeNickName(String trideTypeNickName) {
        this.trideTypeNickName = trideTypeNickName;
    }

    public int getBreakRuleID() {
        return breakRuleID;
    }

    public void setBreakRuleID(int breakRuleID) {
        this.breakRuleID = breakRuleID;
    }

    public String getBreakRuleName() {
        return breakRuleName;
    }

    public void setBreakRuleName(String breakRuleName) {
        this.breakRuleName = breakRuleName;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<CCCostCenterTrainOrCarInfoVo> getPersonCostCenterInfoVos() {
        return personCostCenterInfoVos;
    }

    /**
     * Stores the reference passed in, and null is accepted.
     */
    public void setPersonCostCenterInfoVos(List<CCCostCenterTrainOrCarInfoVo> personCostCenterInfoVos) {
        this.personCostCenterInfoVos = personCostCenterInfoVos;
    }

    public List<OrderUserExtraInfoDetailReq> getOrderUserExtraInfoDetail() {
        return orderUserExtraInfoDetail;
    }

    /**
     * Stores the reference passed in as well, so the list is shared with the caller.
     */
    public void setOrderUserExtraInfoDetail(List<OrderUserExtraInfoDetailReq> orderUserExtraInfoDetail) {
        this.orderUserExtraInfoDetail = orderUserExtraInfoDetail;
    }

    public String getTmcNumber() {
        return tmcNumber;
    }

    public void setTmcNumber(String tmcNumber) {
        this.tmcNumber = tmcNumber;
    }

    public String getTmcName() {
        return tmcName;
    }

    public void setTmcName(String tmcName) {
        this.tmcName = tmcName;
    }

    public String getEnterpriseNumber() {
        return enterpriseNumber;
    }

    public void setEnterpriseNumber(String enterpriseNumber) {
        this.enterpriseNumber = enterpriseNumber;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public String getDeptNO() {
        return deptNO;
    }

    public void setDeptNO(String deptNO) {
        this.deptNO = deptNO;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getBookPersonPhone() {
        return bookPersonPhone;
    }

    public void setBookPersonPhone(String bookPersonPhone) {
        this.bookPersonPhone = bookPersonPhone;
    }

    public String getBookPersonName() {
        return bookPersonName;
    }

    public void setBookPersonName(String bookPersonName) {
        this.bookPersonName = bookPersonName;
    }

    public String getBookPersonNum() {
        return bookPersonNum;
    }

    public void setBookPersonNum(String bookPersonNum) {
        this.bookPersonNum = bookPersonNum;
    }

    public String getBookPersonStaffNum() {
        return bookPersonStaffNum;
    }

    public void setBookPersonStaffNum(String bookPersonStaffNum) {
        this.bookPersonStaffNum = bookPersonStaffNum;
    }
}
