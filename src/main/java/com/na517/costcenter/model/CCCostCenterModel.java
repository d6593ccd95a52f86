/*
 * One company cost centre as listed on a pick tab and posted back in SelectCostCenterEvent when
 * tapped. It carries its accounting body and staff.
 */
package com.na517.costcenter.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 企业成本中心
 */
public class CCCostCenterModel implements Serializable {

    public String costCenterID;
    public String costCenterNo;
    public String costCenterName;
    public int costCenterType;
    public int isSecret;
    public List<String> relaLists;
    public String accuntingID;
    public String accuntingNO;
    public String accuntingName;
    public ArrayList<CCStaffModel> staffModels;
}
