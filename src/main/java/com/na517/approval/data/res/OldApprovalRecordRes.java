/*
 * Typed result of an older approval-record query, parsed from JSON by fastjson into public fields.
 * The top-level object holds one list, and each element is a flat bean that mixes the approver's
 * step on a node with a copy of the application's header, schedule state and the current and last
 * approvers. Every field carries an explicit @JSONField name, so the Java name and the JSON key
 * are tied only through the annotation. No logic runs here: callers read the fields directly after
 * parsing.
 */
package com.na517.approval.data.res;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class OldApprovalRecordRes implements Serializable {
    /**
     * Stays null when the response has no "approvalDetailList" key, so callers that iterate it
     * need a null check.
     */
    @JSONField(name = "approvalDetailList")
    public List<ApprovalDetailListBean> approvalDetailList;

    /**
     * fastjson builds each element through the implicit public no-argument constructor and then
     * assigns the public fields by key. Removing that constructor, or making the fields
     * non-public, would leave elements empty.
     */
    public static class ApprovalDetailListBean {
        /**
         * An int key that is absent from the JSON leaves 0, so 0 can't be told apart from a
         * missing value here or in the other int fields.
         */
        @JSONField(name = "serialNumber")
        public int serialNumber;
        @JSONField(name = "applicationScheduleID")
        public String applicationScheduleID;
        @JSONField(name = "approvalID")
        public String approvalID;
        @JSONField(name = "approvalName")
        public String approvalName;
        @JSONField(name = "approvalDepartmentName")
        public String approvalDepartmentName;
        @JSONField(name = "approvalRole")
        public String approvalRole;
        @JSONField(name = "nodeSerialNumber")
        public int nodeSerialNumber;
        @JSONField(name = "approvalComment")
        public String approvalComment;
        /**
         * The numeric status arrives together with its display text in applicationStatusDes, and
         * nothing here keeps the two in step.
         */
        @JSONField(name = "applicationStatus")
        public int applicationStatus;
        @JSONField(name = "applicationStatusDes")
        public String applicationStatusDes;
        @JSONField(name = "templateTypeName")
        public String templateTypeName;
        @JSONField(name = "templateTypeID")
        public String templateTypeID;
        /**
         * The key must match the server spelling "starTime" exactly. Renaming the Java field is
         * harmless because the annotation fixes the key.
         */
        @JSONField(name = "starTime")
        public String starTime;
        @JSONField(name = "endTime")
        public String endTime;
        @JSONField(name = "applyReason")
        public String applyReason;
        @JSONField(name = "applyArrangement")
        public String applyArrangement;
        @JSONField(name = "scheduleState")
        public int scheduleState;
        @JSONField(name = "scheduleStateDes")
        public String scheduleStateDes;
        @JSONField(name = "currentApprovalID")
        public String currentApprovalID;
        @JSONField(name = "currentApprovalName")
        public String currentApprovalName;
        @JSONField(name = "currentApprovalRole")
        public String currentApprovalRole;
        @JSONField(name = "lastApprovalID")
        public String lastApprovalID;
        @JSONField(name = "lastApprovalName")
        public String lastApprovalName;
        @JSONField(name = "lastApprovalStatus")
        public String lastApprovalStatus;
        @JSONField(name = "lastApprovalComment")
        public String lastApprovalComment;
        @JSONField(name = "addEmpID")
        public String addEmpID;
        @JSONField(name = "addEmpName")
        public String addEmpName;
        @JSONField(name = "applicationInfoID")
        public String applicationInfoID;
        @JSONField(name = "approvalDepartmentID")
        public String approvalDepartmentID;
        /**
         * Times are kept as raw strings, and no date parsing or timezone handling happens in this
         * class.
         */
        @JSONField(name = "applicationTime")
        public String applicationTime;
        @JSONField(name = "applicationTitle")
        public String applicationTitle;
        @JSONField(name = "applicantNameList")
        public String applicantNameList;
        @JSONField(name = "flowControNodeID")
        public String flowControNodeID;
        @JSONField(name = "assistedPersonName")
        public String assistedPersonName;
        @JSONField(name = "assistedPersonID")
        public String assistedPersonID;
        @JSONField(name = "flowControNodeFinish")
        public int flowControNodeFinish;
        @JSONField(name = "flowControNodeFinishDes")
        public String flowControNodeFinishDes;
        @JSONField(name = "flowControNodeFinishLevel")
        public int flowControNodeFinishLevel;
        @JSONField(name = "cctype")
        public int cctype;
        @JSONField(name = "cctypeName")
        public String cctypeName;
        @JSONField(name = "assistantType")
        public int assistantType;
        @JSONField(name = "assistantTypeName")
        public String assistantTypeName;
        @JSONField(name = "backToNodeSerialNumber")
        public int backToNodeSerialNumber;
        @JSONField(name = "addFlag")
        public int addFlag;
        @JSONField(name = "companyID")
        public String companyID;
        @JSONField(name = "companyName")
        public String companyName;
        @JSONField(name = "isDelete")
        public int isDelete;
        /**
         * Declared as Object, so fastjson fills it with whatever JSON shape arrives, such as a
         * JSONObject, a JSONArray or a boxed primitive. Callers must check the type before
         * casting.
         */
        @JSONField(name = "receiver")
        public Object receiver;
        @JSONField(name = "lastScheduleID")
        public String lastScheduleID;
    }
}
