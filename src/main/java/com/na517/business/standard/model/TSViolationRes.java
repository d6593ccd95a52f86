/*
 * Carries the same four fields as TSViolationDetail for hotel replies, but actualStandard has no
 * default and stays null until set.
 */
package com.na517.business.standard.model;

import com.na517.business.standard.BaseStandardModel;

/**
 * 酒店比对返回的一条超标明细
 */
public class TSViolationRes extends BaseStandardModel {
    public String conditionName;//超标条件
    public String actualStandard;//实际标准
    public int conditionType;//条件类型
    public int controlType;//管控方式
}
