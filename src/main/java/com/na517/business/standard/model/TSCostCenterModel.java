/*
 * Carries one employee's default cost center, keyed by staffId, as public fields that stay null,
 * or 0 for the type, until set.
 */
package com.na517.business.standard.model;

import com.na517.business.standard.BaseStandardModel;

/**
 * 员工的默认成本中心
 */
public class TSCostCenterModel extends BaseStandardModel {
    public String staffId;//员工编号
    public String costCenterId;//成本中心ID
    public String costCenterNo;//成本中心编号
    public String costCenterName;//成本中心名称
    public int costCenterType;//成本中心类型
}
