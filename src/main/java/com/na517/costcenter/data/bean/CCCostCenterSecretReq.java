/*
 * Name search for cost centres, with isSecret deciding whether secret ones are included.
 */
package com.na517.costcenter.data.bean;

import com.na517.costcenter.model.CCStaffModel;
import java.io.Serializable;
import java.util.List;

/**
 * 按名称查询保密成本中心请求
 */
public class CCCostCenterSecretReq implements Serializable {

    public String companyID;
    public String tmcNumber;
    public String costCenterName;
    public int isSecret;
    /**
     * searchSecreatCompanyCostCenter copies these onto each result that comes back without staff.
     */
    public List<CCStaffModel> staffModels;
}
