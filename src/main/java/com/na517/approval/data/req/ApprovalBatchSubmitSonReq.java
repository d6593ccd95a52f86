/*
 * Holds the body of a batch task submit. One set of approval fields applies to every entry in
 * applicationScheduleIDList, and nested beans carry the role person and any budget cost center
 * adjustments. All fields are public, and fastjson maps each one to the JSON key named in its
 * annotation, so renaming a Java field leaves the wire format unchanged.
 */
package com.na517.approval.data.req;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 任务提交服务子对象
 */
public class ApprovalBatchSubmitSonReq implements Serializable {

    /**
     * Each entry names one schedule, its application and its flow task; the comment, approver and
     * state fields below are shared by all entries in the list.
     */
    @JSONField(name = "applicationScheduleIDList")
    public List<ApprovalBatchSubmitSonRequest> applicationScheduleIDList;

    @JSONField(name = "approvalComment")
    public String approvalComment;

    @JSONField(name = "approvalID")
    public String approvalID;

    @JSONField(name = "approvalName")
    public String approvalName;

    /**
     * Primitive ints such as this one, scheduleState and addFlag cannot be null, so they are sent
     * as 0 when not set.
     */
    @JSONField(name = "backToNodeSerialNumber")
    public int backToNodeSerialNumber;

    @JSONField(name = "companyID")
    public String companyID;

    @JSONField(name = "scheduleState")
    public int scheduleState;

    @JSONField(name = "scheduleStateDes")
    public String scheduleStateDes;

    @JSONField(name = "rolePersonInfoVo")
    public RolePersonInfoVoBean rolePersonInfoVo;

    @JSONField(name = "addFlag")
    public int addFlag;//是否加签

    @JSONField(name = "signApprovalId")
    public String signApprovalId;//签字人id

    @JSONField(name = "signApprovalName")
    public String signApprovalName;//签字人姓名

    @JSONField(name = "inAdjustBudgetCostCenterInfoVo")
    public List<InAdjustBudgetCostCenterInfoVoBean> inAdjustBudgetCostCenterInfoVo;

    /**
     * Role person details sent under rolePersonInfoVo; its time fields are plain strings, so no
     * date format is enforced here.
     */
    public static class RolePersonInfoVoBean implements Serializable{

        /**
         * The Java name differs, but the annotation keeps the JSON key as companyID, so code must
         * set companyIDX to fill that key.
         */
        @JSONField(name = "companyID")
        public String companyIDX;

        @JSONField(name = "companyName")
        public String companyName;

        @JSONField(name = "endTime")
        public String endTime;

        @JSONField(name = "isDelete")
        public int isDelete;

        @JSONField(name = "isEnable")
        public int isEnable;

        @JSONField(name = "isEnableDes")
        public String isEnableDes;

        @JSONField(name = "modifyUser")
        public String modifyUser;

        @JSONField(name = "roleDes")
        public String roleDes;

        @JSONField(name = "roleID")
        public String roleID;

        @JSONField(name = "roleName")
        public String roleName;

        @JSONField(name = "staffID")
        public String staffID;

        @JSONField(name = "staffName")
        public String staffName;

        @JSONField(name = "startTime")
        public String startTime;
    }

    public static class ApprovalBatchSubmitSonRequest implements Serializable {

        @JSONField(name = "applicationScheduleId")
        public String applicationScheduleId;

        @JSONField(name = "applicationId")
        public String applicationId;

        @JSONField(name = "flowTaskID")
        public String flowTaskID;



    }

    /**
     * One cost center and subject line in a budget adjustment; amount is an int, so only whole
     * values can be carried.
     */
    public static class InAdjustBudgetCostCenterInfoVoBean implements Serializable{

        @JSONField(name = "amount")
        public int amount;

        @JSONField(name = "costCenterID")
        public String costCenterID;

        @JSONField(name = "costCenterName")
        public String costCenterName;

        @JSONField(name = "costCenterNo")
        public String costCenterNo;

        @JSONField(name = "subjectCode")
        public String subjectCode;

        @JSONField(name = "subjectName")
        public String subjectName;
    }
}
