/*
 * Fastjson login body with public fields mapped to keys by JSONField and several preset values:
 * type and clientType "1", num "0001", webType and loginSourcePlat 0. loginType is a boxed
 * Integer, so unlike the int fields it can stay null, and fastjson leaves null fields out of its
 * output by default.
 */
package com.lanvedor.business.request.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 描述：登录入参
 */
public class UserLoginTo implements Serializable {

    /**
     * Pins the serial version so Java-serialized copies stay compatible while it remains 1L.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 	免密登录的票
     */
    @JSONField(name = "ticket")
    public String ticket;

    //业务代码
    @JSONField(name = "type")
    public String type = "1";

    //1：ios	2：android	9:wechat
    @JSONField(name = "clientType")
    public String clientType = "1";

    //用户所属版本  用于获取某些动态控制参数
    @JSONField(name = "version")
    public String version;

    //用户名
    @JSONField(name = "userName")
    public String userName;

    //接入系统ID
    @JSONField(name = "systemID")
    public String systemID;

    //原始密码
    @JSONField(name = "orgPassword")
    public String orgPassword;

    //加密用户密码 使用MD5(MD5(orgPassword) + userNO)
    @JSONField(name = "password")
    public String password;

    //数籍TMC号
    @JSONField(name = "tMCNumber")
    public String tMCNumber;

    //该参数未启用
    @JSONField(name = "webType")
    public int webType = 0;

    // 1：web系统，不传：app系统
    @JSONField(name = "loginSourcePlat")
    public int loginSourcePlat = 0;

    @JSONField(name = "loginTypeName")
    public String loginTypeName;

    //机器id 是ydbank的 auth_version_code
    @JSONField(name = "machineCode")
    public String machineCode;

    //ip
    @JSONField(name = "ip")
    public String ip;

    //参见LoginType 该参数未启用
    @JSONField(name = "loginType")
    public Integer loginType;

    //handheld terminal
    // 0001:　手机终端	0002:　银网通等绑定手机号终端
    @JSONField(name = "num")
    public String num = "0001";

    @JSONField(name = "authCode")
    public String authCode;

    /**
     * phoneCountry and phoneStateCode have no annotation, so their keys follow the field names
     * rather than an explicit JSONField name.
     */
    public String phoneCountry;

    public String phoneStateCode;

    @JSONField(name = "bundleIdentifier")
    public String bundleIdentifier;
}
