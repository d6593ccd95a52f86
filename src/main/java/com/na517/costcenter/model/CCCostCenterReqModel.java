/*
 * The query a cost-centre pick tab sends. CCDepartmentFragment and its subclasses overwrite
 * costCenterType with 1, 2 or 3 before building the presenter.
 */
package com.na517.costcenter.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择成本中心页的查询条件
 */
public class CCCostCenterReqModel implements Serializable {

    public String companyID;
    public String tmcNo;
    public int costCenterType;
    public int outCostCenterType;
    public ArrayList<CCStaffModel> staffInfoLists;
    public String accuntingID;
    public String accuntingNO;
    public String accuntingName;
}
