/*
 * Standard query reply that holds one TSStandardRuleInfo per employee; the list is null until
 * filled.
 */
package com.na517.business.standard.model;

import com.na517.business.standard.BaseStandardModel;

import java.util.ArrayList;

/**
 * 差旅标准查询结果
 */
public class TSStandardRuleResponse extends BaseStandardModel {
    public ArrayList<TSStandardRuleInfo> StandardInfos;//每个员工的差旅标准
}
