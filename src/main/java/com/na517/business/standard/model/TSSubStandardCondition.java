/*
 * One condition of a sub-standard, given as a type code, a display name, a value kept as text and
 * a control mode code.
 */
package com.na517.business.standard.model;

import com.na517.business.standard.BaseStandardModel;

/**
 * 子标准的一个条件
 */
public class TSSubStandardCondition extends BaseStandardModel {
    public int ConditionType;//条件类型
    public String ConditionName;//条件名称
    public String ConditionValue;//条件值
    public int ControlType;//管控方式
}
