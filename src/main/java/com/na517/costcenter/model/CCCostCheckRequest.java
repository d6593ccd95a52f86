/*
 * Request for a budget check, holding the booker, the allocations to check and the current amount.
 */
package com.na517.costcenter.model;

import java.io.Serializable;
import java.util.List;

/**
 * 成本中心预算校验请求
 */
public class CCCostCheckRequest implements Serializable {

    public String companyID;
    public String bookStaffNo;
    public String bookStaffName;
    public List<CCCostCenterTrainOrCarInfoVo> costCenterList;
    public double currentMoney;
}
