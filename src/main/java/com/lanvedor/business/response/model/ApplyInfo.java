/*
 * Serializable travel application: applicant, reason, site, date range, cost center identity and
 * type, a third-party apply ID and an int flag.
 */
package com.lanvedor.business.response.model;

import java.io.Serializable;
import java.util.Date;

public class ApplyInfo implements Serializable {
    public String ApplicantID;
    public String ApplicationInfoID;
    public String ApplyReason;
    public String ApplySite;
    public Date BeginDate;
    public String CostCenterID;
    public String CostCenterName;
    public String CostCenterNo;
    public String CostCenterType;
    public Date EndDate;
    public String ThirdApplyID;
    public int reFlag;
}
