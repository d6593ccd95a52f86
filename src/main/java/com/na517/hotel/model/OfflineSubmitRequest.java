/*
 * Request body for submitting an offline, hand-made hotel purchase: hotel, city, room, stay dates,
 * cancellation rules, invoice, member login, channel, price and proof images. Every field is
 * private behind a plain getter and setter pair with no checks, so whatever is set is what the
 * object carries. Numeric fields are primitive and read 0 when never set, except roomNum, which is
 * an Integer and stays null until set.
 */
package com.na517.hotel.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 线下手工购买提交请求（api/offlineSubmit）
 */
public class OfflineSubmitRequest implements Serializable {
    private String address;//地址
    /**
     * Bed type, breakfast, cancel policy and channel are numeric codes; this class neither checks
     * nor translates them.
     */
    private int bedTypeCode;//床型
    private int breakfast;//早餐
    private int cancelPolicy;//取消政策
    private int cancelPolicyType;//取消政策类型
    private int channelID;//渠道ID
    /**
     * Check-in and check-out dates are plain strings; no format or order between them is checked
     * here.
     */
    private String checkInDate;//入住日期
    private int checkInType;//入住类型
    private String checkOutDate;//离店日期
    private String cityID;//城市编码
    private String cityName;//城市名
    private ArrayList<String> fileUrls;//凭证图片，提交前转为Base64
    private String hotelCode;//酒店编码
    private String hotelName;//酒店名
    private int hotelStarType;//酒店星级
    private int invoiceType;//发票类型
    /**
     * Kept as a string like the stay dates, with no parsing.
     */
    private String lastCancelTime;//最晚取消时间
    private String memberAccount;//会员账号
    private String memberPassword;//会员密码
    private String offlineChannelKeyId;//线下渠道ID
    private String phone;//酒店电话
    private int productType;//产品类型
    private String roomName;//房型名
    /**
     * Boxed, so an unset room count is null rather than 0; unboxing that null into an int throws a
     * NullPointerException.
     */
    private Integer roomNum;//房间数
    private long sellPrice;//售价

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getBedTypeCode() {
        return bedTypeCode;
    }

    public void setBedTypeCode(int bedTypeCode) {
        this.bedTypeCode = bedTypeCode;
    }

    public int getBreakfast() {
        return breakfast;
    }

    public void setBreakfast(int breakfast) {
        this.breakfast = breakfast;
    }

    public int getCancelPolicy() {
        return cancelPolicy;
    }

    public void setCancelPolicy(int cancelPolicy) {
        this.cancelPolicy = cancelPolicy;
    }

    public int getCancelPolicyType() {
        return cancelPolicyType;
    }

    public void setCancelPolicyType(int cancelPolicyType) {
        this.cancelPolicyType = cancelPolicyType;
    }

    public int getChannelID() {
        return channelID;
    }

    public void setChannelID(int channelID) {
        this.channelID = channelID;
    }

    public String getCheckInDate() {
        return checkInDate;
    }

    public void setCheckInDate(String checkInDate) {
        this.checkInDate = checkInDate;
    }

    public int getCheckInType() {
        return checkInType;
    }

    public void setCheckInType(int checkInType) {
        this.checkInType = checkInType;
    }

    public String getCheckOutDate() {
        return checkOutDate;
    }

    public void setCheckOutDate(String checkOutDate) {
        this.checkOutDate = checkOutDate;
    }

    public String getCityID() {
        return cityID;
    }

    public void setCityID(String cityID) {
        this.cityID = cityID;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    /**
     * Returns the stored list itself, so a caller that edits it changes this request.
     */
    public ArrayList<String> getFileUrls() {
        return fileUrls;
    }

    /**
     * Keeps the caller's list rather than a copy; the images are not converted to Base64 here.
     */
    public void setFileUrls(ArrayList<String> fileUrls) {
        this.fileUrls = fileUrls;
    }

    public String getHotelCode() {
        return hotelCode;
    }

    public void setHotelCode(String hotelCode) {
        this.hotelCode = hotelCode;
    }

    public String getHotelName() {
        return hotelName;
    }

    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }

    public int getHotelStarType() {
        return hotelStarType;
    }

    public void setHotelStarType(int hotelStarType) {
        this.hotelStarType = hotelStarType;
    }

    public int getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(int invoiceType) {
        this.invoiceType = invoiceType;
    }

    public String getLastCancelTime() {
        return lastCancelTime;
    }

    public void setLastCancelTime(String lastCancelTime) {
        this.lastCancelTime = lastCancelTime;
    }

    public String getMemberAccount() {
        return memberAccount;
    }

    public void setMemberAccount(String memberAccount) {
        this.memberAccount = memberAccount;
    }

    public String getMemberPassword() {
        return memberPassword;
    }

    public void setMemberPassword(String memberPassword) {
        this.memberPassword = memberPassword;
    }

    public String getOfflineChannelKeyId() {
        return offlineChannelKeyId;
    }

    public void setOfflineChannelKeyId(String offlineChannelKeyId) {
        this.offlineChannelKeyId = offlineChannelKeyId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getProductType() {
        return productType;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    /**
     * Returns null when no room count was set.
     */
    public Integer getRoomNum() {
        return roomNum;
    }

    /**
     * Accepts null, which puts the field back to its unset state.
     */
    public void setRoomNum(Integer roomNum) {
        this.roomNum = roomNum;
    }

    public long getSellPrice() {
        return sellPrice;
    }

    public void setSellPrice(long sellPrice) {
        this.sellPrice = sellPrice;
    }
}
