/*
 * Serializable request body for submitting a flight approval, serialized by fastjson. busiType
 * starts at 1, noApprovalFlag at false, and the other primitives at zero, so they are always sent
 * even when left unset. The static helper builds the template field list of the trip group from
 * plain strings. The nested StaffInfoTo describes one passenger in passengerList.
 */
package com.na517.flight.data.req;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 机票提交审批的请求类
 */
public class ApprovalSubmitApplyRequest implements Serializable {
    @JSONField(name = "busiType")
    public int busiType = 1;
    public String applyPurpose;//审批目的
    public String departmentID;//所属部门id
    public String departmentName;//所属部门
    public String positionNO;//职位
    public String companyID;//公司id
    public String applicantID;//申请人ID
    public String applicantName;//申请人姓名
    public String applicantDepartmentID;//申请人部门id
    public String applicantDepartmentName;//申请人部门名称
    public String positionID;//职位id
    public String submitStaffID;//(如果是商旅管家，则为商旅管家工号)
    public String submitStaffName;//(如果是商旅管家，则为商旅管家姓名)
    public String handoverPersonID;//交接人id
    public String handoverPersonName;//交接人姓名
    public String costCenterTypeRelaNo;//申请的成本中心的编号
    public  String companyName;//公司名称
    public String thirdUserNo;//第三方用户账号
    public int urgentType;//是否加急 0-否 1-是 2-电子加急
    public String templateTypeID;//模板id
    public String templateTypeName;//模板名称
    public String travelRange;//出行范围信 国内关: 1 ,国际关: 2 、国际:3
    /**
     * The primitive int defaults to 0, which by the inline table means "not applied, cannot order"
     * unless a caller sets it.
     */
    public int applyPassState;//申请下单控制 noInvoke(0):未申请,不可下单 Pass(1):申请通过，可以下单 unPass(2):申请审批未通 noNeed(3):无需申请可下单
    public String applyTypeDesc;
    public boolean noApprovalFlag = false;//无需审批
    @JSONField(name = "fieldInfoList")
    public List<TemplateFieldInfo> fieldInfoList;//模板字段集合
    @JSONField(name = "passengerList")
    public List<StaffInfoTo> passengerList;
    public String thirdApplyID;//申请类型审批单ID
    public String outApplyID;
    public String applyReason;//申请说明
    public String busiOrder;//关联的申请类型业务ID(如果有绑定申请类型业务则会有该字段提供)
    public List<com.na517.costcenter.model.CCCostCenterInfoVo> personCostCenterList;//成本中心列表相关信息
    public List<ApplicationProjectVo> projectList;//项目模板数据
    /**
     * autoPayFlag is an int that starts at 0 and is always serialized.
     */
    public int autoPayFlag;//是否需要支付


    /**
     * 创建模板字段信息列表数据
     * @param deptCity
     * @param arrivalCity
     * @param startDate
     * @param endDate
     * @param travelTypeName
     * @param applyReason
     * @param staffName
     * @param flightRoute
     * @return
     */
    public static List<TemplateFieldInfo> createFieldInfoList(String deptCity,
                                                              String arrivalCity,
                                                              String startDate,
                                                              String endDate,
                                                              String travelTypeName,
                                                              String applyReason,
                                                              String staffName,
                                                              String flightRoute) {
        List<TemplateFieldInfo> fieldInfoList = new ArrayList<>();
        // Always returns exactly eleven entries in fixed order, all in group "行程" with groupOrder
        // 1. Cases 2, 3, 10 and 11 never set templateFieldID. Cases 8 and 9 set it to an empty
        // string, and the rest use fixed IDs such as "1_1" and "1_2".
        for (int i = 1; i<=11; i++) {
            TemplateFieldInfo infoVo = new TemplateFieldInfo();
            infoVo.groupName = "行程";
            infoVo.groupOrder = 1;
            switch (i) {
                case 1:
                    infoVo.templateFieldID = "1_1";
                    infoVo.fieldValue = "飞机";
                    infoVo.fieldName = "出行方式";
                    break;
                case 2:
                    infoVo.fieldValue = deptCity;
                    infoVo.fieldName = "出发地点";
                    break;
                case 3:
                    infoVo.fieldValue = arrivalCity;
                    infoVo.fieldName = "到达地点";
                    break;
                case 4:
                    infoVo.fieldValue = startDate;
                    infoVo.fieldName = "开始时间";
                    infoVo.templateFieldID = "1_2";
                    break;
                case 5:
                    infoVo.fieldValue = endDate;
                    infoVo.fieldName = "结束时间";
                    infoVo.templateFieldID = "1_3";
                    break;
                case 6:
                    // Joined with full-width brackets. flightRoute "A-B" and travelTypeName "单程"
                    // give "A-B（单程）". A null argument is concatenated as the text "null".
                    infoVo.fieldValue = flightRoute + "（" + travelTypeName + "）";
                    infoVo.fieldName = "出差行程";
                    infoVo.templateFieldID = "1_0";
                    break;
                case 7:
                    // Trip days are fixed at "1" and the budget (case 8) at "0.0", whatever
                    // startDate and endDate are.
                    infoVo.fieldValue = "1";
                    infoVo.fieldName = "出差天数";
                    infoVo.templateFieldID = "1_4";
                    break;
                case 8:
                    infoVo.fieldValue = "0.0";
                    infoVo.fieldName = "预算金额";
                    infoVo.templateFieldID = "";
                    break;
                case 9:
                    infoVo.fieldValue = applyReason;
                    infoVo.fieldName = "申请理由";
                    infoVo.templateFieldID ="";
                    break;
                case 10:
                    infoVo.fieldValue = travelTypeName;
                    infoVo.fieldName = "单程往返";
                    break;
                case 11:
                    infoVo.fieldValue = staffName;
                    infoVo.fieldName = "出差人";
                    break;
            }
            fieldInfoList.add(infoVo);
        }
        return fieldInfoList;
    }


    /**
     * staffType is a boxed Integer, so it can stay null and then be left out of the JSON by
     * fastjson's default settings.
     */
    public static class StaffInfoTo implements Serializable{
        public String name;//人员姓名
        public String staffNO;//人员工号
        public Integer staffType;//人员类型
    }
}
