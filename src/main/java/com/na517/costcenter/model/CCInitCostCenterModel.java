/*
 * The input CCConfigCostCenterFragment reads from its "initModel" argument: company, business
 * type, staff, prices and default rows. refreshStaffInfo hands a newer one to the presenter, or
 * stores it in the arguments when no presenter exists yet.
 */
package com.na517.costcenter.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 打开成本中心填写时的入参
 */
public class CCInitCostCenterModel implements Serializable {

    public String companyID;
    public String tmcNo;
    public int businessType;
    public ArrayList<CCInitStaffModel> staffInfoLists;
    public double perPrice;
    public double orderPrice;
    public ArrayList<CCCostInfoModel> defaultCostCenterLists;
    public int mOutContactCostCenterType;
    public String accuntingID;
    public String accuntingNO;
    public String accuntingName;
}
