/*
 * Fastjson body for SMS-code login, produced by the DAO's smsLoginParam and posted by
 * SmsLoginPresent.
 */
package com.lanvedor.business.request.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 描述：短信登录
 */
public class SmsLoginRequestBean implements Serializable {
    private static final long serialVersionUID = 1L;

    @JSONField(name = "phone")
    public String phone;

    @JSONField(name = "authCode")
    public String authCode;

    //验证码类型
    @JSONField(name = "type")
    public int type;

    @JSONField(name = "loginType")
    public String loginType;

    //登录人设备信息，用于安全验证
    @JSONField(name = "machineCode")
    public String machineCode;

    //登录ip，用于安全验证
    @JSONField(name = "ip")
    public String ip;

    @JSONField(name = "loginTypeName")
    public String loginTypeName;

    /**
     * phoneCountry and phoneStateCode carry no JSONField annotation, so fastjson keys them by
     * their public field names as written.
     */
    public String phoneCountry;

    public String phoneStateCode;

}
