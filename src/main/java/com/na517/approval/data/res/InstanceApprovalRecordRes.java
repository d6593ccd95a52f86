/*
 * Holds one row of an application's approval history as sent by the server, bound by fastjson
 * through the key on each @JSONField annotation. Each row names the process instance, node, task
 * and execution, the approver with start and end times and comment, plus the application's status
 * and final-approval markers.
 */
package com.na517.approval.data.res;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 单据审批历史列表
 */

public class InstanceApprovalRecordRes implements Serializable {
    @JSONField(name = "applicationID")
    public String applicationID;
    @JSONField(name = "procInstID")
    public String procInstID;//流程实例ID
    @JSONField(name = "keyID")
    public String keyID;
    @JSONField(name = "flowNodeID")
    public String flowNodeID;//节点ID
    @JSONField(name = "flowNodeName")
    public String flowNodeName;//节点名称
    @JSONField(name = "flowTaskID")
    public String flowTaskID;//任务ID
    @JSONField(name = "flowExeCutionID")
    public String flowExeCutionID;//执行ID
    @JSONField(name = "approvalerID")
    public String approvalerID;//审批人ID
    @JSONField(name = "approvalerName")
    public String approvalerName;//审批人名称
    @JSONField(name = "approvalStarTime" )
    public String approvalStarTime;//审批开始时间
    @JSONField(name = "approvalEndTime")
    public String approvalEndTime;//审批结束时间
    @JSONField(name = "approvalComment")
    public String approvalComment;//审批意见
    @JSONField(name = "applicationTitle")
    public String applicationTitle;//申请单标题
    @JSONField(name = "hashKey")
    public String hashKey;
    @JSONField(name = "specialKey")
    public String specialKey;
    @JSONField(name = "applicationStatus")
    public int applicationStatus;//申请状态
    @JSONField(name = "applicationStatusDes")
    public String applicationStatusDes;//申请状态描述
    @JSONField(name = "isDelete")
    public int isDelete;
    @JSONField(name = "currentApprovalFinish")
    public int currentApprovalFinish;//是否是终审，0非终审 1终审
    /**
     * Counts down toward the final step per the note: 1 is usually the last level, so a higher
     * number means an earlier node.
     */
    @JSONField(name = "currentApprovalLevel")
    public int currentApprovalLevel;//当前审批节点级别，一般情况下1为最后的审批级别，数字越大，越靠近申请入口节点
    @JSONField(name = "tmcnumber")
    public String tmcnumber;
    @JSONField(name = "tmcname")
    public String tmcname;
    @JSONField(name = "bizTime")
    public String bizTime;

    @JSONField(name = "companyID")
    public String companyID;
    @JSONField(name = "companyName")
    public String companyName;
    /**
     * Both "tmcname"/"tmcnumber" and "tMCName"/"tMCNumber" are bound, each pair to its own fields,
     * and nothing here copies one pair into the other.
     */
    @JSONField(name = "tMCName")
    public String tMCName;
    @JSONField(name = "tMCNumber")
    public String tMCNumber;//绑定的TMC编号
    /**
     * Left out when this object is serialized, so it never appears in JSON written from it; it
     * starts false.
     */
    @JSONField(serialize = false)
    public boolean isSelected = false;

}
