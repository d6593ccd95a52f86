/*
 * Holds the fields of a phone-binding request as private state that is read and written only
 * through its own getter and setter, with no checks, defaults or derived values.
 */
package com.lanvedor.business.request.model;

import java.io.Serializable;

public class BindAccountPhoneReq implements Serializable {

    //授权码
    private String authCode;
    //业务代码：发送短信验证码类型（4或5或6或7或8）：4.修改安全手机号；5.绑定帐号手机号、员工编号或邮箱；6.忘记密码；7.第三方账号登陆时；8.注册。
    private int bussCode;
    /**
     * The accessors for this field are spelled getTMCNumber and setTMCNumber, so bean tools that
     * derive property names from accessors see the property as TMCNumber, not tMCNumber.
     */
    private String tMCNumber;
    private String userNo;
    //账号
    private String account;
    private String phoneStateCode;
    private String phoneCountry;


    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public int getBussCode() {
        return bussCode;
    }

    public void setBussCode(int bussCode) {
        this.bussCode = bussCode;
    }

    public String getPhoneCountry() {
        return phoneCountry;
    }

    public void setPhoneCountry(String phoneCountry) {
        this.phoneCountry = phoneCountry;
    }

    public String getPhoneStateCode() {
        return phoneStateCode;
    }

    public void setPhoneStateCode(String phoneStateCode) {
        this.phoneStateCode = phoneStateCode;
    }

    public String getTMCNumber() {
        return tMCNumber;
    }

    public void setTMCNumber(String tMCNumber) {
        this.tMCNumber = tMCNumber;
    }

    public String getUserNo() {
        return userNo;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }
}
