/*
 * Serializable cost allocation for one staff member across three groups: department, project and
 * customer cost centers, plus an accounting entry. For each group, the IDs, numbers, names,
 * subject codes, ratios and prices are held as separate strings.
 */
package com.na517.flight.data.req;

import java.io.Serializable;

public class CCCostCenterInfoVo implements Serializable {
    public String staffNo;
    public String staffName;
    public String deptCostCenterIDs;
    public String deptCostCenterNums;
    public String deptCostCenterNames;
    public String deptSubjectCodes;
    public String deptSubjectNames;
    public String deptCostCenterRatios;
    public String deptCostCenterPrices;
    public String projectCostCenterIDs;
    public String projectCostCenterNums;
    public String projectCostCenterNames;
    public String projectSubjectCodes;
    public String projectSubjectNames;
    public String projectCostCenterRatios;
    public String projectCostCenterPrices;
    public String customerCostCenterIDs;
    public String customerCostCenterNums;
    public String customerCostCenterNames;
    public String customerSubjectCodes;
    public String customerSubjectNames;
    public String customerCostCenterRatios;
    public String customerCostCenterPrices;
    /**
     * The accunting spelling is part of the field name, so it is also the JSON key fastjson maps.
     * Renaming the field would change that key.
     */
    public String accuntingID;
    public String accuntingNO;
    public String accuntingName;
}
