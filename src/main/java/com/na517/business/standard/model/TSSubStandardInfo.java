/*
 * Sub-standard for one business type, holding its conditions plus the application forms that may
 * be linked; either list may be null.
 */
package com.na517.business.standard.model;

import com.na517.business.standard.BaseStandardModel;

import java.util.ArrayList;

/**
 * 一个员工在某业务上的子标准
 */
public class TSSubStandardInfo extends BaseStandardModel {
    public int StandardEffectType;//生效的业务类型
    public ArrayList<TSSubStandardCondition> ConditionList;//条件
    public ArrayList<TSApplyInfo> ApplyList;//可关联的申请单
}
