/*
 * Query for the cost centres these staff last used in one business type.
 */
package com.na517.costcenter.data.bean;

import com.na517.costcenter.model.CCStaffModel;
import java.io.Serializable;
import java.util.List;

/**
 * 默认（上次使用的）成本中心查询请求
 */
public class CCDefaultCostCenterReq implements Serializable {

    public String companyID;
    public String tmcNo;
    /**
     * The same business type that saveCostCenter stores a choice under.
     */
    public int businessType;
    public List<CCStaffModel> staffModels;
}
