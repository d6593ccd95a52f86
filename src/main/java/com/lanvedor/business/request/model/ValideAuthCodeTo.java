/*
 * Fastjson body for checking an auth code. bussCode is an int, so an unset instance carries 0,
 * which is not among the listed codes 1 to 10.
 */
package com.lanvedor.business.request.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 描述：校验授权码入参
 */
public  class ValideAuthCodeTo implements Serializable {
    private static final long serialVersionUID = 1L;

    //业务代码
//        1 修改安全邮箱(获取原安全邮箱的验证码)
//        2  修改安全邮箱(获取新安全邮箱的验证码)
//        3  修改安全手机号(获取原安全邮箱的验证码)
//        4  修改安全手机号(获取新安全邮箱的验证码)
//        5  绑定帐号手机号、员工编号或邮箱
//        6  忘记密码
//        7  第三方账号登陆时
//        8  注册
//        9  其他(默认)
//        10 登录
    @JSONField(name = "bussCode")
    public int bussCode;
    @JSONField(name = "userNo")
    public String userNo;
    //电话号码或邮箱
    @JSONField(name = "account")
    public String account;
    //验证码
    @JSONField(name = "authCode")
    public String authCode;

    @JSONField(name = "url")
    public String url;

    /**
     * These two fields have no JSONField annotation and are keyed by their field names.
     */
    public String phoneStateCode;
    public String phoneCountry;

}
