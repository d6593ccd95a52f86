/*
 * Request bean for a withdrawal call that identifies the approver, company, application, process
 * instance and flow nodes; fastjson maps each public field to its annotated JSON key.
 */
package com.na517.approval.data.req;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 新的撤回
 */
public class NewRetirementReq implements Serializable {

    @JSONField(name = "approvalID")
    public String approvalID;

    @JSONField(name = "approvalName")
    public String approvalName;

    @JSONField(name = "approvalComment")
    public String approvalComment;

    @JSONField(name = "companyID")
    public String companyID;

    @JSONField(name = "companyName")
    public String companyName;

    @JSONField(name = "applicationID")
    public String applicationID;

    /**
     * procInstID and flowProcInstID are separate keys, and neither is filled from the other here.
     */
    @JSONField(name = "procInstID")
    public String procInstID;

    @JSONField(name = "flowID")
    public String flowID;

    @JSONField(name = "currentApprovalNodeID")
    public String currentApprovalNodeID;

    @JSONField(name = "currentApprovalNodeName")
    public String currentApprovalNodeName;

    @JSONField(name = "targetFlowNodeID")
    public String targetFlowNodeID;

    @JSONField(name = "targetFlowNodeName")
    public String targetFlowNodeName;

    @JSONField(name = "tMCNumber")
    public String tMCNumber;

    @JSONField(name = "tMCName")
    public String tMCName;

    /**
     * flowVersion is a primitive int, so it is sent as 0 if left unset.
     */
    @JSONField(name = "flowVersion")
    public int flowVersion;

    @JSONField(name = "flowProcInstID")
    public String flowProcInstID;


}
