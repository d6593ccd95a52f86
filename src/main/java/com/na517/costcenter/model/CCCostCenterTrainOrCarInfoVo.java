package com.na517.costcenter.model;

/**
 * 火车票/用车/酒店订单上送的成本中心分摊信息（字段同 CCBusinessCostCenter）
 */
public class CCCostCenterTrainOrCarInfoVo extends CCBusinessCostCenter {
}
