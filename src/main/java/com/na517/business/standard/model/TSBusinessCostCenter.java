/*
 * Holds one cost center attached to a person on an application form, as plain public fields with
 * no behavior of their own.
 */
package com.na517.business.standard.model;

import com.na517.business.standard.BaseStandardModel;

/**
 * 申请单上个人的成本中心
 */
public class TSBusinessCostCenter extends BaseStandardModel {
    public String CostCenterID;//成本中心ID
    public String CostCenterNo;//成本中心编号
    public String CostCenterName;//成本中心名称
    public int CostCenterType;//成本中心类型
}
