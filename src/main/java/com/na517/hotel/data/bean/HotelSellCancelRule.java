/*
 * Holds one cancellation rule of an order, read by fastjson from capitalized JSON keys; instances
 * appear as elements of the order's cancel-rule list. The int codes and percentages read 0 when a
 * key is missing, and the time strings stay null. CanCancel decides which of the window and fee
 * fields below apply.
 */
package com.na517.hotel.data.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * ===============================================================================
 * <p>
 * 酒店取消规则
 * <p>
 * ===============================================================================
 */

public class HotelSellCancelRule implements Serializable {

    @JSONField(name = "KeyID")
    public String KeyID;//主键

    @JSONField(name = "CancelClause")
    public String CancelClause;//取消条款

    /**
     * Key of the parent order. It is stored as a plain string, so nothing here checks that it
     * matches the order holding this rule.
     */
    @JSONField(name = "HotelSellOrderKeyID")
    public String HotelSellOrderKeyID;

    @JSONField(name = "AddName")
    public String AddName;

    @JSONField(name = "AddID")
    public String AddID;

    @JSONField(name = "AddTime")
    public String AddTime;

    @JSONField(name = "OperatorName")
    public String OperatorName;

    @JSONField(name = "OperatorID")
    public String OperatorID;

    /**
     * An int flag, so an absent key reads as 0.
     */
    @JSONField(name = "IsDelete")
    public int IsDelete;

    // 0- 允许免费取消 1- 收费取消（以下字段均为免费取消时的时间范围，如没数据则表示时间范围无限制）

    @JSONField(name = "CanCancel")
    public int CanCancel;

    //时间范围的时间点方式 04- 1下单时间 2入住时间 3离店时间
    @JSONField(name = "RelativeDateType")
    public int RelativeDateType;

    //相对时间点的时间规则-时点前 规则时间（时点前若干分钟）
    @JSONField(name = "RelativeMinute")
    public int RelativeMinute;

    //绝对时间点--规则时间（某年某月某日）
    @JSONField(name = "AbsoluteDate")
    public String AbsoluteDate;

    // 收费取消费用，百分比方式 费用百分比如 30，表示30%
    @JSONField(name = "CancelFee")
    public int CancelFee;

    // 收费取消费用，首日房费方式
    // 费用百分比如 23，表示首日房费23%
    @JSONField(name = "CancelPercent")
    public int CancelPercent;

    // 收费规则的规则时间起始时间
    @JSONField(name = "RuleBeginTime")
    public String RuleBeginTime;

    // 收费规则的规则时间截止时间
    @JSONField(name = "RuleEndTime")
    public String RuleEndTime;
}
