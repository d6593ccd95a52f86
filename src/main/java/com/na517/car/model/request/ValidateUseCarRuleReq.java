/*
 * Serializable bean holding one car booking's details: booking staff, company and department,
 * pickup and drop-off text, car level, estimated price, order type, platforms, related item,
 * departure time, tmc number, travel scene and travel mode. All fields are private and used only
 * through getters and setters, and the Javadoc above gives an example value for each property.
 */
package com.na517.car.model.request;

import java.io.Serializable;

public class ValidateUseCarRuleReq implements Serializable {


    /**
     * appID : 01
     * boardingLocation : 测试地点1
     * bookPersonStaffNum : 预订人员工ID
     * carLevelId : 1000
     * carLevelName : 经济型
     * companyID : 100000
     * deptName : 外国人
     * deptno : 110101
     * dropoffPoint : 测试地点2
     * estimatePrice : 90.0
     * isOperator : -1
     * orderType : 1
     * orderTypeName : 记账
     * platformNames : 滴滴平台
     * platforms : 1
     * relaID : 123
     * relaName : 火车
     * setoffTime : 2017-08-10 10:10:10
     * tmcNo : test_shanghai
     * travelScene : 2
     * travelSceneName : 因私出差
     * trideTypeID : 20
     * trideTypeName : 飞机
     */

    private String appID;
    private String boardingLocation;
    private String bookPersonStaffNum;
    /**
     * carLevelId is an int while the level name is a separate String; the two are set
     * independently, so callers must keep them matching.
     */
    private int carLevelId;
    private String carLevelName;
    private String companyID;
    private String deptName;
    private String deptno;
    private String dropoffPoint;
    /**
     * A double estimate stored as binary floating point; the Javadoc example 90.0 is exact, but
     * values such as 0.1 are only approximated, and it reads 0.0 when unset.
     */
    private double estimatePrice;
    /**
     * Primitive int with no bounds check, so negative values such as the -1 in the Javadoc example
     * pass through unchanged; it reads 0 when unset.
     */
    private int isOperator;
    /**
     * orderType, travelScene and trideTypeID are ints paired with name strings; each defaults to 0
     * when unset, and nothing ties a code to its name.
     */
    private int orderType;
    private String orderTypeName;
    private String platformNames;
    /**
     * platforms is a String even though the Javadoc example is a single number, so any platform
     * codes are written into the text by the caller; nothing here parses it, and platformNames is
     * set separately.
     */
    private String platforms;
    private String relaID;
    private String relaName;
    /**
     * Departure time kept as a String; no parsing or format check happens here, so the text
     * reaches readers exactly as set.
     */
    private String setoffTime;
    private String tmcNo;
    private int travelScene;
    private String travelSceneName;
    private int trideTypeID;
    private String trideTypeName;

    /**
     * appID is a String, so a value with a leading zero, such as the Javadoc's 01, keeps that
     * zero, whereas as a number it would become 1.
     */
    public String getAppID() {
        return appID;
    }

    public void setAppID(String appID) {
        this.appID = appID;
    }

    public String getBoardingLocation() {
        return boardingLocation;
    }

    public void setBoardingLocation(String boardingLocation) {
        this.boardingLocation = boardingLocation;
    }

    public String getBookPersonStaffNum() {
        return bookPersonStaffNum;
    }

    public void setBookPersonStaffNum(String bookPersonStaffNum) {
        this.bookPersonStaffNum = bookPersonStaffNum;
    }

    public int getCarLevelId() {
        return carLevelId;
    }

    public void setCarLevelId(int carLevelId) {
        this.carLevelId = carLevelId;
    }

    public String getCarLevelName() {
        return carLevelName;
    }

    public void setCarLevelName(String carLevelName) {
        this.carLevelName = carLevelName;
    }

    public String getCompanyID() {
        return companyID;
    }

    public void setCompanyID(String companyID) {
        this.companyID = companyID;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getDeptno() {
        return deptno;
    }

    public void setDeptno(String deptno) {
        this.deptno = deptno;
    }

    public String getDropoffPoint() {
        return dropoffPoint;
    }

    public void setDropoffPoint(String dropoffPoint) {
        this.dropoffPoint = dropoffPoint;
    }

    public double getEstimatePrice() {
        return estimatePrice;
    }

    public void setEstimatePrice(double estimatePrice) {
        this.estimatePrice = estimatePrice;
    }

    public int getIsOperator() {
        return isOperator;
    }

    public void setIsOperator(int isOperator) {
        this.isOperator = isOperator;
    }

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

    public String getPlatformNames() {
        return platformNames;
    }

    public void setPlatformNames(String platformNames) {
        this.platformNames = platformNames;
    }

    public String getPlatforms() {
        return platforms;
    }

    public void setPlatforms(String platforms) {
        this.platforms = platforms;
    }

    public String getRelaID() {
        return relaID;
    }

    public void setRelaID(String relaID) {
        this.relaID = relaID;
    }

    public String getRelaName() {
        return relaName;
    }

    public void setRelaName(String relaName) {
        this.relaName = relaName;
    }

    public String getSetoffTime() {
        return setoffTime;
    }

    public void setSetoffTime(String setoffTime) {
        this.setoffTime = setoffTime;
    }

    public String getTmcNo() {
        return tmcNo;
    }

    public void setTmcNo(String tmcNo) {
        this.tmcNo = tmcNo;
    }

    public int getTravelScene() {
        return travelScene;
    }

    public void setTravelScene(int travelScene) {
        this.travelScene = travelScene;
    }

    public String getTravelSceneName() {
        return travelSceneName;
    }

    public void setTravelSceneName(String travelSceneName) {
        this.travelSceneName = travelSceneName;
    }

    public int getTrideTypeID() {
        return trideTypeID;
    }

    public void setTrideTypeID(int trideTypeID) {
        this.trideTypeID = trideTypeID;
    }

    public String getTrideTypeName() {
        return trideTypeName;
    }

    public void setTrideTypeName(String trideTypeName) {
        this.trideTypeName = trideTypeName;
    }
}
