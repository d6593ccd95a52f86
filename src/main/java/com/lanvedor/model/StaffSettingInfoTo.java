package com.lanvedor.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 配置详情
 * <p/>
 * 
 */
public class StaffSettingInfoTo implements Serializable {
    /**
     * 员工id
     */
    @JSONField(name = "staffID")
    public String staffID;

    /**
     * 员工姓名
     */
    @JSONField(name = "staffName")
    public String staffName;

    /**
     * TMC编号
     */
    @JSONField(name = "tMCNumber")
    public String tMCNumber;

    /**
     * TMC名称
     */
    @JSONField(name = "tMCName")
    public String tMCName;

    /**
     * TMC账号
     */
    @JSONField(name = "account")
    public String account;

    /**
     * TMC密码
     */
    @JSONField(name = "password")
    public String password;

    /**
     * 是否第三方月结
     */
    @JSONField(name = "isMonthlyBlance")
    public int isMonthlyBlance;

    /**
     * 平台部门ID
     */
    @JSONField(name = "platDeptID")
    public String platDeptID;

    /**
     * 平台部门名称
     */
    @JSONField(name = "platDeptName")
    public String platDeptName;

    /**
     * 第三方tmc编号
     */
    @JSONField(name = "tmcnumber")
    public String tmcNumber;

    /**
     * 第三方tmc名称
     */
    @JSONField(name = "tmcname")
    public String tmcName;

    /**
     * 公司编号
     */
    @JSONField(name = "companyNumber")
    public String companyNumber;

    /**
     * 公司名称
     */
    @JSONField(name = "companyName")
    public String companyName;

    /**
     * 开通日期
     */
    @JSONField(name = "addTime")
    public String addTime;
}
