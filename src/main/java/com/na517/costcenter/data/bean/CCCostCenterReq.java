/*
 * Query for a company's cost centres, by type, by name or by accounting body, and paged.
 */
package com.na517.costcenter.data.bean;

import com.na517.costcenter.model.CCStaffModel;
import java.io.Serializable;
import java.util.List;

/**
 * 企业成本中心查询请求
 */
public class CCCostCenterReq implements Serializable {

    public String companyID;
    public String tmcNo;
    public int costCenterType;
    public int searchType;
    public String costCenterName;
    public int outCostCenterType;
    public String accuntingID;
    /**
     * Staff copied onto every returned cost centre that arrives without its own staff list.
     */
    public List<CCStaffModel> staffModels;
    /**
     * Page of a search by name, from 1.
     */
    public int pageIndex = 1;
    /**
     * Rows per page; 20 unless the caller changes it.
     */
    public int pageSize = 20;
}
