/*
 * Plain data holder for a travel application form: IDs, title, reason, applicant, dates, sites,
 * cost centre, per-person cost centres and two 1/0 flags.
 */
package com.na517.business.standard.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.business.standard.BaseStandardModel;

import java.util.Date;
import java.util.List;

public class TSApplyInfo extends BaseStandardModel {
    public String ApplicationInfoID;
    public String MainAppInfoID;
    public String ThirdApplyID;
    public String ApplicationTitle;
    public String ApplyReason;
    public String ApplicantID;
    public String ApplicantName;
    public Date BeginDate;
    public Date EndDate;
    public String JourneySite;
    public String ApplySite;
    public int CostCenterType;
    public String CostCenterNo;
    public String CostCenterName;
    public String CostCenterID;

    /**
     * The JSON key is "ReFlag" while the field is lowercase, so fastjson maps between the two
     * spellings.
     */
    @JSONField(name = "ReFlag")
    public int reFlag;      //是否需重新关联申请单 1是，0否

    public List<TSBusinessCostCenter> personCostCenterList;

    public String keyID;
    @JSONField(name = "urgentType")
    public int urgentType;     //是否紧急审批 1是，0否
}
