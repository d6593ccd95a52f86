/*
 * One row of the cost-centre list edited in CCConfigCostCenterFragment. It holds the chosen cost
 * centre, accounting body, subject, staff, amount and ratio. The boolean fields decide for this
 * row alone which parts show and which are required, so two rows may differ. costPrice and
 * costRatio are plain doubles.
 */
package com.na517.costcenter.model;

import java.io.Serializable;
import java.util.List;

/**
 * 成本中心填写页的一项（成本中心、核算主体、科目、适用人员、金额与比例）
 */
public class CCCostInfoModel implements Serializable {

    public String costCenterId;
    public String costCenterName;
    public String costCenterNum;
    public int costCenterType;
    public int isSecret;
    public List<String> relaLists;
    public String accuntingID;
    public String accuntingNO;
    public String accuntingName;
    public String accuntingAlias;
    public String costAlias;
    public String costSubjectId;
    public String costSubjectName;
    public double costPrice;
    public double costRatio;
    public List<CCStaffModel> staffModelList;
    public String staffName;
    public int mOutContactCostCenterType;
    public boolean isShowAccountBody;
    public boolean isAccountBodyRequired;
    public boolean isCostCenterRequired;
    public boolean isSubjectShow;
    public boolean isSubjectRequired;
    public boolean isShowSuitPerson;
    public boolean isShowCostRatio;
}
