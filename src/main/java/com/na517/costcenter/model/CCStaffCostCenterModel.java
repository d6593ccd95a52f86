/*
 * Serializable holder of a staff member's number and name, an int costIsApportion and that staff
 * member's list of CCCostInfoModel items.
 */
package com.na517.costcenter.model;

import java.io.Serializable;
import java.util.List;

/**
 * 一位员工的全部成本中心项
 */
public class CCStaffCostCenterModel implements Serializable {

    public String staffNo;
    public String staffName;
    public int costIsApportion;
    public List<CCCostInfoModel> ccCostCenterModelList;
}
