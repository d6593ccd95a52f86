/*
 * Serializable travel application. It holds applicant and application ids, reason and site, begin
 * and end dates as java.util.Date, cost center fields, a third-party id and a main application id.
 */
package com.na517.flight.data.res;

import java.io.Serializable;
import java.util.Date;

public class ApplyInfo implements Serializable {
    public String ApplicantID;
    public String ApplicationInfoID;
    public String ApplyReason;
    public String ApplySite;
    public Date BeginDate;
    public Date EndDate;
    public String CostCenterID;
    public String CostCenterName;
    public String CostCenterNo;
    public String CostCenterType;
    public int reFlag;
    public String ThirdApplyID;
    public String MainAppInfoID;
}
