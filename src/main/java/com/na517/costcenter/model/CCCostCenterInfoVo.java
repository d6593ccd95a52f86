package com.na517.costcenter.model;

/**
 * 提交给订单的成本中心分摊信息（字段同 CCBusinessCostCenter）
 */
public class CCCostCenterInfoVo extends CCBusinessCostCenter {
}
