/*
 * One flight traveller's match against the travel standard: the over-standard level, the control
 * type, whether an application is needed and which applications can be linked, and the conditions
 * behind the result.
 */
package com.na517.business.standard.model;

import com.na517.business.standard.BaseStandardModel;

import java.util.ArrayList;

/**
 * 机票单个乘机人的差标比对结果
 */
public class AirTicketStandardOverVo extends BaseStandardModel {
    public String CompanyID;
    public TSStaffModel StaffInfo;//乘机人
    public int IsOver;//0正常, 1超标提醒, 2可预订审核, 3不可预订
    public int IsRelaApply;//是否需关联申请单
    public int ControlType;//管控方式
    public Integer FlightType;//航程类型，1为去程
    public AirTicketTemplateVo AirTicketTemplateVo;//超标说明
    public ArrayList<TSApplyInfo> ApplyList;//可关联的申请单
    public ArrayList<TSSubStandardCondition> subStandardConditionList;//超标条件
    public ArrayList<TSSubStandardCondition> orgSubStandardConditionList;//原始标准条件
}
