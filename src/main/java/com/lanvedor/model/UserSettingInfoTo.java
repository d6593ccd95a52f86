/*
 * Holds a user's settings as JSON-mapped public fields with no logic of its own; UserInfoTo embeds
 * one as userSettingInfoTo and creates it eagerly.
 */
package com.lanvedor.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 用户设置信息实体。
 */

public class UserSettingInfoTo implements Serializable {

    /**
     * 是否打开过安全密码的标识，应用场景时必须先判断用户是否设置了安全密码，然后再判断应用场景
     */
    @JSONField(name = "isOpenSecuPass")
    public int isOpenSecuPass;

    /**
     * The text counterpart of isOpenSecuPass, filled independently from the JSON; nothing here
     * keeps the two in step.
     */
    @JSONField(name = "isOpenSecuPassDesc")
    public String isOpenSecuPassDesc;

    /**
     * 安全密码应用场景
     */
    @JSONField(name = "secuPassApplScen")
    public int secuPassApplScen;

    /**
     * 员工邮箱
     */
    @JSONField(name = "email")
    public String email;

    /**
     * 平台账号
     */
    @JSONField(name = "platAccountNum")
    public String platAccountNum;

    /**
     * 平台密码
     */
    @JSONField(name = "platPassWord")
    public String platPassWord;

    /**
     * 用户名/昵称（取后台用户名)
     */
    @JSONField(name = "userName")
    public String userName;

    /**
     * 工号
     */
    @JSONField(name = "userNo")
    public String userNo;

    /**
     * 登录状态：0=未登录，1=已登录
     */
    @JSONField(name = "loginAccount")
    public int loginAccount;
    /**
     * TMC编号
     */
    @JSONField(name = "tmcnumber")
    public String tmcnumber;
    /**
     * TMC名称
     */
    @JSONField(name = "tmcname")
    public String tmcname;
    /**
     * 手机号码
     */
    @JSONField(name = "telephone")
    public String telephone;

    /**
     * An int, so it reads 0 when the key is missing; no code here ties platDeptName to it.
     */
    @JSONField(name = "platDeptID")
    public int platDeptID;

    @JSONField(name = "platDeptName")
    public String platDeptName;

    @JSONField(name = "invitaEntNos")
    public String invitaEntNos;

    /**
     * Held as a String, not a boolean, so callers must compare its text.
     */
    @JSONField(name = "netNumberAble")
    public String netNumberAble;

}
