package com.na517.costcenter.model;

import java.io.Serializable;

/**
 * 企业成本中心配置
 */
public class CCCostCenterSettings implements Serializable {

    /**
     * 0 means on. Until the company's settings arrive, the defaults read as off and optional.
     */
    public int isEnabledCost = 1;
    public String businessType;
    public int costIsMustFill = 1;
    public int costIsApportion;
    public int enableCostRatio;
    public int disableSubject;
    public int subjectIsMustFill = 1;
    public int disableSuitPerson;
    public int enableAccunting;
    public int needAccunting;
    public int accuntingCostRelation;
    public int enableCostExternalContact;
    public String accuntingAlias;
    public String costAlias;
}
