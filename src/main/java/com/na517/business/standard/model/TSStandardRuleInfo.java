/*
 * Travel standard of one employee, matched by StaffID and split into per-business sub-standards
 * held in SubStandardInfoList.
 */
package com.na517.business.standard.model;

import com.na517.business.standard.BaseStandardModel;

import java.util.ArrayList;

/**
 * 一个员工的差旅标准
 */
public class TSStandardRuleInfo extends BaseStandardModel {
    public String StaffID;//员工编号
    public ArrayList<TSSubStandardInfo> SubStandardInfoList;//子标准
}
