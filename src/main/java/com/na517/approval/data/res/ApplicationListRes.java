/*
 * Holds the server response for the approval list screen, filled by fastjson, which binds each
 * JSON key named in a @JSONField annotation to the public field beneath it. The top level carries
 * three counters and three lists, one list per record shape: flow process instances, approval
 * entries and older application entries. All three record classes extend BaseApplicationListItem,
 * so records from any of the lists can be handled together wherever that base type is expected.
 * ApprovalListBean nests PersonCostCenterListBean for per-person cost data. The file has no
 * methods, so nothing checks values: a missing int key leaves 0 and a missing object key leaves
 * null.
 */
package com.na517.approval.data.res;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.approval.model.BaseApplicationListItem;

import java.io.Serializable;
import java.util.List;

/**
 * 我的审批列表相应实体
 */

public class ApplicationListRes implements Serializable {

    /**
     * The annotation names match the field names on these counters, but the annotation keeps the
     * JSON key fixed even if a field is later renamed in Java.
     */
    @JSONField(name = "applicationNum")
    public int applicationNum;//申请数量
    @JSONField(name = "newApplicationNum")
    public int newApplicationNum;
    @JSONField(name = "oldApplicationNum")
    public int oldApplicationNum;
    /**
     * Each list stays null when its key is absent from the response, so any loop over it must
     * check for null first.
     */
    @JSONField(name = "oldApplicationInfos")
    public List<OldApplicationInfosBean> oldApplicationInfos;
    /**
     * Bound from the JSON key "oldApprovalInfos", not "approvalListBeans"; the annotation value,
     * not the field name, decides which array fills this list.
     */
    @JSONField(name = "oldApprovalInfos")
    public List<ApprovalListBean> approvalListBeans;
    @JSONField(name = "flowProcInsts")
    public List<FlowProcInstsBean> flowProcInsts;

    /**
     * Record of one flow process instance, with current and last approval node, task and execution
     * IDs, applicant and submitter data and two related-staff slots. It is a static nested class,
     * so fastjson can create it through its implicit no-arg constructor without an enclosing
     * ApplicationListRes.
     */
    public static class FlowProcInstsBean extends BaseApplicationListItem implements Serializable {
        @JSONField(name = "flowProcInstID")
        public String flowProcInstID;
        @JSONField(name = "applicationID")
        public String applicationID;
        /**
         * Only the integer status code is kept here; a readable label arrives separately in
         * applicationStatusDes, and nothing in this class maps one to the other.
         */
        @JSONField(name = "applicationStatus")
        public int applicationStatus;
        @JSONField(name = "applicationStatusDes")
        public String applicationStatusDes;
        @JSONField(name = "applicationTime")
        public String applicationTime;
        @JSONField(name = "applicantDepartmentId")
        public String applicantDepartmentId;
        @JSONField(name = "applicantDepartmentName")
        public String applicantDepartmentName;
        @JSONField(name = "applicantID")
        public String applicantID;
        @JSONField(name = "applicantName")
        public String applicantName;
        @JSONField(name = "applyArrangement")
        public String applyArrangement;
        @JSONField(name = "applyOutLine")
        public String applyOutLine;
        @JSONField(name = "applyReason")
        public String applyReason;
        @JSONField(name = "applyTitle")
        public String applyTitle;
        @JSONField(name = "companyID")
        public String companyID;
        @JSONField(name = "companyName")
        public String companyName;
        @JSONField(name = "currentApprovalID")
        public String currentApprovalID;
        @JSONField(name = "currentApprovalName")
        public String currentApprovalName;
        @JSONField(name = "currentApprovalNodeID")
        public String currentApprovalNodeID;
        @JSONField(name = "currentApprovalNodeName")
        public String currentApprovalNodeName;
        @JSONField(name = "currentFlowExeCutionID")
        public String currentFlowExeCutionID;
        @JSONField(name = "currentFlowTaskID")
        public String currentFlowTaskID;
        @JSONField(name = "finishTime")
        public String finishTime;
        @JSONField(name = "flowID")
        public String flowID;
        @JSONField(name = "flowName")
        public String flowName;
        /**
         * flowVersion is an int, while tableVersion further down is a String, so the two versions
         * cannot be compared directly without conversion.
         */
        @JSONField(name = "flowVersion")
        public int flowVersion;
        @JSONField(name = "formURL")
        public String formURL;
        @JSONField(name = "isDelete")
        public int isDelete;
        @JSONField(name = "lastApprovalComment")
        public String lastApprovalComment;
        @JSONField(name = "lastApprovalID")
        public String lastApprovalID;
        @JSONField(name = "lastApprovalName")
        public String lastApprovalName;
        @JSONField(name = "lastApprovalNodeID")
        public String lastApprovalNodeID;
        @JSONField(name = "lastApprovalNodeName")
        public String lastApprovalNodeName;
        @JSONField(name = "lastApprovalStatus")
        public String lastApprovalStatus;
        @JSONField(name = "lastFlowExeCutionID")
        public String lastFlowExeCutionID;
        @JSONField(name = "lastFlowTaskID")
        public String lastFlowTaskID;
        @JSONField(name = "procInstID")
        public String procInstID;
        /**
         * There are exactly two related-staff slots, each with ID, name, department ID and
         * department name; a response naming more people has no field to hold them.
         */
        @JSONField(name = "relaStaff1DeptID")
        public String relaStaff1DeptID;
        @JSONField(name = "relaStaff1DeptName")
        public String relaStaff1DeptName;
        @JSONField(name = "relaStaff1ID")
        public String relaStaff1ID;
        @JSONField(name = "relaStaff1Name")
        public String relaStaff1Name;
        @JSONField(name = "relaStaff2DeptID")
        public String relaStaff2DeptID;
        @JSONField(name = "relaStaff2DeptName")
        public String relaStaff2DeptName;
        @JSONField(name = "relaStaff2ID")
        public String relaStaff2ID;
        @JSONField(name = "relaStaff2Name")
        public String relaStaff2Name;
        @JSONField(name = "submitDepartmentId")
        public String submitDepartmentId;
        @JSONField(name = "submitDepartmentName")
        public String submitDepartmentName;
        @JSONField(name = "submitStaffID")
        public String submitStaffID;
        @JSONField(name = "submitStaffName")
        public String submitStaffName;
        @JSONField(name = "tableID")
        public String tableID;
        @JSONField(name = "tableVersion")
        public String tableVersion;
        @JSONField(name = "templateTypeID")
        public String templateTypeID;
        @JSONField(name = "templateTypeName")
        public String templateTypeName;
        @JSONField(name = "thirdApplyID")
        public String thirdApplyID;
        /**
         * The annotation binds the lower-case key "tmcname" to the camel-case field tmcName, while
         * tmcnumber keeps the key's lower-case spelling.
         */
        @JSONField(name = "tmcname")
        public String tmcName;
        @JSONField(name = "tmcnumber")
        public String tmcnumber;
        /**
         * Both ints stay 0 when their keys are missing, so 0 cannot show whether the server
         * actually sent a value.
         */
        @JSONField(name = "currentApprovalFinish")
        public int currentApprovalFinish;
        @JSONField(name = "currentApprovalLevel")
        public int currentApprovalLevel;
    }

    /**
     * Entry of the approval list, bound from the "oldApprovalInfos" array; it carries applicant,
     * payee, cost center, subject, payment and time fields plus a nested list of per-person cost
     * allocations.
     */
    public static class ApprovalListBean extends BaseApplicationListItem implements Serializable {
        /**
         * Filled from the key "applicationInfoID", so JSON that only has an "applicationID" key
         * leaves this field null; OldApplicationInfosBean uses the same mapping.
         */
        @JSONField(name = "applicationInfoID")
        public String applicationID;
        @JSONField(name = "applicationTitle")
        public String applicationTitle;
        @JSONField(name = "applicationTime")
        public String applicationTime;//申请时间
        @JSONField(name = "outTransactionID")
        public String outTransactionID;
        @JSONField(name = "mainAppInfoID")
        public String mainAppInfoID;
        @JSONField(name = "applicantID")
        public String applicantID;
        @JSONField(name = "applicantName")
        public String applicantName;
        @JSONField(name = "applicantNameList")
        public String applicantNameList;
        @JSONField(name = "applicantDepartmentId")
        public String applicantDepartmentId;
        @JSONField(name = "applicantDepartmentName")
        public String applicantDepartmentName;
        @JSONField(name = "submitStaffID")
        public String submitStaffID;
        @JSONField(name = "submitStaffName")
        public String submitStaffName;
        @JSONField(name = "payeeID")
        public String payeeID;
        @JSONField(name = "payeeName")
        public String payeeName;
        @JSONField(name = "regID")
        public String regID;
        @JSONField(name = "regNO")
        public String regNO;
        @JSONField(name = "regName")
        public String regName;//行程简要
        @JSONField(name = "regNameAlias")
        public String regNameAlias;
        @JSONField(name = "groupID")
        public String groupID;
        @JSONField(name = "groupName")
        public String groupName;
        @JSONField(name = "subGroupID")
        public String subGroupID;
        @JSONField(name = "subGroupName")
        public String subGroupName;
        @JSONField(name = "applicationScheduleID")
        public String applicationScheduleID;
        @JSONField(name = "thirdApplyID")
        public String thirdApplyID;
        @JSONField(name = "remarks")
        public String remarks;//出发原因
        @JSONField(name = "finishTime")
        public String finishTime;//完成时间，同事出差的是第一人的结束时间
        /**
         * The note lists nine states but no numbers for them; only the int code is stored, and the
         * text form comes separately in applicationStatusDes.
         */
        @JSONField(name = "applicationStatus")
        public int applicationStatus;//申请状态，九种状态（待提交、已提交、审批中、审批失败、审批成功、已退回、申请失败、出票成功、出票失败）
        @JSONField(name = "applicationStatusDes")
        public String applicationStatusDes;//英文
        @JSONField(name = "isDelete")
        public int isDelete;
        @JSONField(name = "currentApprovalID")
        public String currentApprovalID;//当前审批人ID
        @JSONField(name = "currentApprovalName")
        public String currentApprovalName;//当前审批人名称
        @JSONField(name = "currentApprovalRole")
        public String currentApprovalRole;//当前审批人角色
        @JSONField(name = "lastApprovalID")
        public String lastApprovalID;//上一次审批人ID
        @JSONField(name = "lastApprovalName")
        public String lastApprovalName;//上一次审批人
        @JSONField(name = "lastApprovalComment")
        public String lastApprovalComment;//上一次审批意见
        @JSONField(name = "lastApprovalStatus")
        public String lastApprovalStatus;
        /**
         * A missing key leaves 0, which by the note on this field means confirmation is needed, so
         * absence and an explicit 0 read the same.
         */
        @JSONField(name = "isComfirm")
        public int isComfirm;//是否需要行程确认：0需要 1不需要
        @JSONField(name = "isComfirmDesc")
        public String isComfirmDesc;
        /**
         * The note gives meaning only to 2 and 3; other values, including the 0 left by a missing
         * key, have no meaning stated here.
         */
        @JSONField(name = "isCreateVoyageConfrim")
        public int isCreateVoyageConfrim;//机票是否出票  2：审批结束 3：（旧审批超时）出票中
        /**
         * A missing key also gives 0, the value the note assigns to 个人, so an absent type reads as
         * personal.
         */
        @JSONField(name = "applyType")
        public int applyType;//申请类型 1客户 0个人 3部门 4车/船票
        @JSONField(name = "applyTypeDesc")
        public String applyTypeDesc;
        /**
         * The note defines 1 and 2 only, so the 0 from a missing key reads as neither passed nor
         * refused.
         */
        @JSONField(name = "applyPassState")
        public int applyPassState;//申请通过状态 1审批通过 2审批拒绝
        @JSONField(name = "applyState")
        public int applyState;
        @JSONField(name = "templateTypeID")
        public String templateTypeID;
        @JSONField(name = "templateTypeName")
        public String templateTypeName;
        @JSONField(name = "currentScheduleID")
        public String currentScheduleID;//当前审批人节点ID
        @JSONField(name = "costCenterID")
        public String costCenterID;//成本中心ID
        @JSONField(name = "costCenterName")
        public String costCenterName;//成本中心名称
        @JSONField(name = "costCenterCode")
        public String costCenterCode;//成本中心编码
        @JSONField(name = "costCenterNameAlias")
        public String costCenterNameAlias;//成本中心名称显示
        @JSONField(name = "costCenterTypeRelaNo")
        public String costCenterTypeRelaNo;//成本中心类别关系编号
        @JSONField(name = "costCenterType")
        public int costCenterType;//0 个人成本中心/1 公共成本中心（多个）
        @JSONField(name = "costCenterPrices")
        public int costCenterPrices;//个人成本中心的价格 或 公共成本中心的金额（costCenterType 0:100，costCenterType 1:80，80）
        /**
         * Kept as a String rather than a number, so any parsing into ratios is left to the code
         * reading it; the note limits it to costCenterType 0.
         */
        @JSONField(name = "costCenterRatios")
        public String costCenterRatios;//个人成本中心的比例（costCenterType为0时有效类型）
        /**
         * Bound from the key "subjectrName", so the JSON key must keep that exact spelling for
         * this field to be filled.
         */
        @JSONField(name = "subjectrName")
        public String subjectName;//科目名称
        @JSONField(name = "subjectCode")
        public String subjectCode;//科目编码
        /**
         * The 0 left by a missing key matches neither 1 nor 2 from the note.
         */
        @JSONField(name = "urgentType")
        public int urgentType;//紧急类型 1不紧急,2紧急
        @JSONField(name = "travelRange")
        public String travelRange;//行程范围
        @JSONField(name = "settlementStatus")
        public int settlementStatus;//薪酬管理，冻结状态 1 冻结
        @JSONField(name = "companyID")
        public String companyID;
        @JSONField(name = "companyName")
        public String companyName;
        /**
         * Here the key "tmcname" goes to the lower-case field tmcname and "tmcnumber" to the
         * camel-case tmcNumber, the reverse of the casing in FlowProcInstsBean.
         */
        @JSONField(name = "tmcname")
        public String tmcname;
        @JSONField(name = "tmcnumber")
        public String tmcNumber;
        @JSONField(name = "flowControlStaffID")
        public String flowControlStaffID;
        @JSONField(name = "flowControlStaffName")
        public String flowControlStaffName;
        @JSONField(name = "flowControlStaffDepartmentName")
        public String flowControlStaffDepartmentName;
        @JSONField(name = "flowControlStaffDepartmentID")
        public String flowControlStaffDepartmentID;

        @JSONField(name = "departmentID")
        public String departmentID;
        @JSONField(name = "departmentName")
        public String departmentName;

        @JSONField(name = "submitDepartmentId")
        public String submitDepartmentId;
        @JSONField(name = "submitDepartmentName")
        public String submitDepartmentName;

        @JSONField(name = "applyArrangement")
        public String applyArrangement;
        @JSONField(name = "applyReason")
        public String applyReason;
        @JSONField(name = "applyPurpose")
        public String applyPurpose;
        @JSONField(name = "outApplyID")
        public String outApplyID;
        @JSONField(name = "confirmInfoID")
        public String confirmInfoID;

        /**
         * The sense is inverted: 0 marks self payment and 1 not, so a missing key, which leaves 0,
         * reads as self payment.
         */
        @JSONField(name = "autoPayFlag")
        public int autoPayFlag;//自主支付的标志 0 代表是自主支付 1 代表不是自主支付
        /**
         * The money fields in this class (expense total, personal, company and subsidy amounts)
         * are all ints and all fall back to 0 when their key is missing.
         */
        @JSONField(name = "expenseTotalMoney")
        public int expenseTotalMoney;//报销费用总金额
        @JSONField(name = "personPayMoney")
        public int personPayMoney;//个人支付费用
        /**
         * Null when absent; each element carries one staff member's cost split across department,
         * project and customer groups.
         */
        @JSONField(name = "personCostCenterList")
        public List<PersonCostCenterListBean> personCostCenterList;
        @JSONField(name = "beginTime")
        public String beginTime;
        @JSONField(name = "companyPayMoney")
        public int companyPayMoney;
        @JSONField(name = "endTime")
        public String endTime;
        @JSONField(name = "subsidyMoney")
        public int subsidyMoney;
        @JSONField(name = "payeeDeptID")
        public String payeeDeptID;
        @JSONField(name = "payeeDeptName")
        public String payeeDeptName;
        @JSONField(name = "thirdUserNo")
        public String thirdUserNo;


        /**
         * Per-staff cost allocation in three parallel groups of seven String fields each, for
         * department, project and customer, beside staffNo and staffName. Names, codes, IDs,
         * numbers, prices and ratios are all single Strings, so any split into several values or
         * conversion to numbers happens outside this class. Being static, it is created without
         * any enclosing instance.
         */
        public static class PersonCostCenterListBean implements Serializable {
            @JSONField(name = "staffNo")
            public String staffNo;
            @JSONField(name = "staffName")
            public String staffName;
            @JSONField(name = "deptSubjectNames")
            public String deptSubjectNames;
            @JSONField(name = "deptSubjectCodes")
            public String deptSubjectCodes;
            @JSONField(name = "deptCostCenterNames")
            public String deptCostCenterNames;
            @JSONField(name = "deptCostCenterIDs")
            public String deptCostCenterIDs;
            @JSONField(name = "deptCostCenterNums")
            public String deptCostCenterNums;
            @JSONField(name = "deptCostCenterPrices")
            public String deptCostCenterPrices;
            @JSONField(name = "deptCostCenterRatios")
            public String deptCostCenterRatios;

            /**
             * Same seven fields as the department group above, applied to project cost centers.
             */
            @JSONField(name = "projectSubjectNames")
            public String projectSubjectNames;
            @JSONField(name = "projectSubjectCodes")
            public String projectSubjectCodes;
            @JSONField(name = "projectCostCenterNames")
            public String projectCostCenterNames;
            @JSONField(name = "projectCostCenterIDs")
            public String projectCostCenterIDs;
            @JSONField(name = "projectCostCenterNums")
            public String projectCostCenterNums;
            @JSONField(name = "projectCostCenterPrices")
            public String projectCostCenterPrices;
            @JSONField(name = "projectCostCenterRatios")
            public String projectCostCenterRatios;

            /**
             * Same seven fields again, applied to customer cost centers.
             */
            @JSONField(name = "customerSubjectNames")
            public String customerSubjectNames;
            @JSONField(name = "customerSubjectCodes")
            public String customerSubjectCodes;
            @JSONField(name = "customerCostCenterNames")
            public String customerCostCenterNames;
            @JSONField(name = "customerCostCenterIDs")
            public String customerCostCenterIDs;
            @JSONField(name = "customerCostCenterNums")
            public String customerCostCenterNums;
            @JSONField(name = "customerCostCenterPrices")
            public String customerCostCenterPrices;
            @JSONField(name = "customerCostCenterRatios")
            public String customerCostCenterRatios;

        }
    }

    /**
     * Entry of the older application list, bound from "oldApplicationInfos"; beside the shared
     * applicant fields it adds approver, assistance, schedule, node serial and cost center type
     * fields.
     */
    public static class OldApplicationInfosBean extends BaseApplicationListItem implements Serializable {
        /**
         * Same "applicationInfoID" key mapping as ApprovalListBean.applicationID.
         */
        @JSONField(name = "applicationInfoID")
        public String applicationID;
        @JSONField(name = "hashKey")
        public String hashKey;
        @JSONField(name = "specialKey")
        public String specialKey;
        @JSONField(name = "applicationTitle")
        public String applicationTitle;
        @JSONField(name = "applicationTime")
        public String applicationTime;
        @JSONField(name = "applicantDepartmentName")
        public String applicantDepartmentName;
        @JSONField(name = "applyReason")
        public String applyReason;
        @JSONField(name = "applicationStatus")
        public int applicationStatus;
        @JSONField(name = "applicationStatusDes")
        public String applicationStatusDes;
        @JSONField(name = "isDelete")
        public int isDelete;

        @JSONField(name = "approvalComment")
        public String approvalComment;
        @JSONField(name = "approvalDepartmentID")
        public String approvalDepartmentID;
        @JSONField(name = "approvalDepartmentName")
        public String approvalDepartmentName;
        @JSONField(name = "approvalID")
        public String approvalID;
        @JSONField(name = "approvalName")
        public String approvalName;
        @JSONField(name = "approvalRole")
        public String approvalRole;

        @JSONField(name = "applyArrangement")
        public String applyArrangement;
        @JSONField(name = "addFlag")
        public int addFlag;
        @JSONField(name = "payeeID")
        public String payeeID;
        @JSONField(name = "payeeName")
        public String payeeName;
        @JSONField(name = "payeeDeptID")
        public String payeeDeptID;
        @JSONField(name = "payeeDeptName")
        public String payeeDeptName;
        @JSONField(name = "regName")
        public String regName;
        @JSONField(name = "currentApprovalID")
        public String currentApprovalID;//当前审批人ID
        @JSONField(name = "currentApprovalName")
        public String currentApprovalName;
        @JSONField(name = "currentApprovalRole")
        public String currentApprovalRole;
        @JSONField(name = "companyID")
        public String companyID;
        @JSONField(name = "companyName")
        public String companyName;
        @JSONField(name = "applicationScheduleID")
        public String applicationScheduleID;//审批单ID
        @JSONField(name = "lastApprovalID")
        public String lastApprovalID;
        @JSONField(name = "lastApprovalName")
        public String lastApprovalName;
        @JSONField(name = "lastApprovalComment")
        public String lastApprovalComment;
        @JSONField(name = "lastApprovalStatus")
        public String lastApprovalStatus;
        @JSONField(name = "lastScheduleID")
        public String lastScheduleID;
        @JSONField(name = "flowControNodeID")
        public String flowControNodeID;
        /**
         * Starts at -1 rather than 0, so when the key is absent the field keeps -1 and can be told
         * apart from a 0 sent by the server; fastjson only overwrites it when the key is present.
         */
        @JSONField(name = "flowControNodeFinish")
        public int flowControNodeFinish = -1;
        @JSONField(name = "flowControNodeFinishDes")
        public String flowControNodeFinishDes;
        @JSONField(name = "flowControNodeFinishLevel")
        public int flowControNodeFinishLevel;
        @JSONField(name = "templateTypeID")
        public String templateTypeID;
        @JSONField(name = "templateTypeName")
        public String templateTypeName;
        @JSONField(name = "travelBeginTime")
        public String travelBeginTime;
        @JSONField(name = "travelEndTime")
        public String travelEndTime;

        /**
         * These three positions are ints that default to 0, so a missing key and a real 0 look the
         * same.
         */
        @JSONField(name = "serialNumber")
        public int serialNumber;
        @JSONField(name = "nodeSerialNumber")
        public int nodeSerialNumber;
        @JSONField(name = "backToNodeSerialNumber")
        public int backToNodeSerialNumber;
        @JSONField(name = "endTime")
        public String endTime;
        /**
         * Bound from the key "starTime", which must keep that spelling to fill this field.
         */
        @JSONField(name = "starTime")
        public String starTime;
        @JSONField(name = "costCenterName")
        public String costCenterName;
        @JSONField(name = "bizTime")
        public String bizTime;
        @JSONField(name = "cctypeName")
        public String cctypeName;
        /**
         * cctype holds the int code and cctypeName its label; both arrive as separate keys and
         * nothing here keeps them in step.
         */
        @JSONField(name = "cctype")
        public int cctype;
        @JSONField(name = "assistedPersonID")
        public String assistedPersonID;
        @JSONField(name = "assistedPersonName")
        public String assistedPersonName;

        @JSONField(name = "addEmpID")
        public String addEmpID;
        @JSONField(name = "addEmpName")
        public String addEmpName;
        @JSONField(name = "assistantType")
        public int assistantType;
        @JSONField(name = "assistantTypeName")
        public String assistantTypeName;
        @JSONField(name = "applicantNameList")
        public String applicantNameList;
        /**
         * scheduleState and scheduleStateDes likewise arrive as separate code and label.
         */
        @JSONField(name = "scheduleState")
        public int scheduleState;
        @JSONField(name = "scheduleStateDes")
        public String scheduleStateDes;

    }


}
