/*
 * Request bean for a withdrawal call that names the application and schedule, the schedule or node
 * serial number to go back to, and the approver and state details.
 */
package com.na517.approval.data.req;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 撤回的req
 */
public class OldRetirementReq implements Serializable {

    @JSONField(name = "companyID")
    public String companyID;

    @JSONField(name = "approvalID")
    public String approvalID;

    @JSONField(name = "approvalName")
    public String approvalName;

    @JSONField(name = "approvalComment")
    public String approvalComment;

    @JSONField(name = "applicationId")
    public String applicationId;

    @JSONField(name = "applicationScheduleId")
    public String applicationScheduleId;

    @JSONField(name = "backToScheduleId")
    public String backToScheduleId;

    /**
     * backToNodeSerialNumber and scheduleState are primitive ints, so they go out as 0 when left
     * unset.
     */
    @JSONField(name = "backToNodeSerialNumber")
    public int backToNodeSerialNumber;

    @JSONField(name = "scheduleState")
    public int scheduleState;

    @JSONField(name = "scheduleStateDes")
    public String scheduleStateDes;


}
