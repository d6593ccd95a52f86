/*
 * Mutable bean for one over-standard application: text for the standard, reason and detail, paired
 * ID and name strings for company, handover person, over-standard type, department and submitting
 * staff, plus position, tmc number, a boolean flag and an int version. Every field is private and
 * reached only through its getter and setter, so bean-based serializers see exactly these
 * accessor-named properties. With no serialVersionUID declared, Java serialization derives one
 * from the class shape, so adding or renaming a field changes it and stops older serialized
 * instances from being read.
 */
package com.na517.car.model.request;

import java.io.Serializable;

public class OverProofApplyReq implements Serializable {

    /**
     * actualStandard : 实际超标的标准
     * applyReason : 申请原因
     * breakDetail : 超标详情
     * companyID : 公司kid
     * companyName : 公司名称
     * handoverPersonID : 移交人ID
     * handoverPersonName : 移交人姓名
     * noApprovalFlag : true
     * overProofTypeID : 超标类型ID
     * overProofTypeName : 超标类型
     * departmentName : 部门名称
     * departmentID : 部门ID
     * positionID : 职务ID
     * submitStaffName : 提交人姓名
     * submitStaffID : 提交人ID
     * tmcNumber : test_shanghai
     * moidfyVersion : 版本号
     */

    private String actualStandard;
    private String applyReason;
    private String breakDetail;
    /**
     * Each ID and its name are set independently; nothing here keeps a company ID and company name
     * consistent, so the caller must set both.
     */
    private String companyID;
    private String companyName;
    private String handoverPersonID;
    private String handoverPersonName;
    /**
     * Primitive boolean, so it is false unless setNoApprovalFlag(true) is called, and it can never
     * be null.
     */
    private boolean noApprovalFlag;
    private String overProofTypeID;
    private String overProofTypeName;
    private String departmentName;
    private String departmentID;
    private String positionID;
    private String submitStaffName;
    private String submitStaffID;
    private String tmcNumber;
    /**
     * Primitive int defaulting to 0 when never set, so a request that omits a version still
     * carries 0.
     */
    private int modifyVersion;

    public String getActualStandard() {
        return actualStandard;
    }

    public void setActualStandard(String actualStandard) {
        this.actualStandard = actualStandard;
    }

    public String getApplyReason() {
        return applyReason;
    }

    public void setApplyReason(String applyReason) {
        this.applyReason = applyReason;
    }

    public String getBreakDetail() {
        return breakDetail;
    }

    public void setBreakDetail(String breakDetail) {
        this.breakDetail = breakDetail;
    }

    public String getCompanyID() {
        return companyID;
    }

    public void setCompanyID(String companyID) {
        this.companyID = companyID;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getHandoverPersonID() {
        return handoverPersonID;
    }

    public void setHandoverPersonID(String handoverPersonID) {
        this.handoverPersonID = handoverPersonID;
    }

    public String getHandoverPersonName() {
        return handoverPersonName;
    }

    public void setHandoverPersonName(String handoverPersonName) {
        this.handoverPersonName = handoverPersonName;
    }

    public int getModifyVersion() {
        return modifyVersion;
    }

    public void setModifyVersion(int modifyVersion) {
        this.modifyVersion = modifyVersion;
    }

    /**
     * Uses the is prefix that the JavaBeans convention allows for boolean getters, so
     * introspection reports the property as noApprovalFlag.
     */
    public boolean isNoApprovalFlag() {
        return noApprovalFlag;
    }

    public void setNoApprovalFlag(boolean noApprovalFlag) {
        this.noApprovalFlag = noApprovalFlag;
    }

    public String getOverProofTypeID() {
        return overProofTypeID;
    }

    public void setOverProofTypeID(String overProofTypeID) {
        this.overProofTypeID = overProofTypeID;
    }

    public String getOverProofTypeName() {
        return overProofTypeName;
    }

    public void setOverProofTypeName(String overProofTypeName) {
        this.overProofTypeName = overProofTypeName;
    }

    public String getSubmitStaffName() {
        return submitStaffName;
    }

    public void setSubmitStaffName(String submitStaffName) {
        this.submitStaffName = submitStaffName;
    }

    public String getSubmitStaffID() {
        return submitStaffID;
    }

    public void setSubmitStaffID(String submitStaffID) {
        this.submitStaffID = submitStaffID;
    }

    public String getTmcNumber() {
        return tmcNumber;
    }

    public void setTmcNumber(String tmcNumber) {
        this.tmcNumber = tmcNumber;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getDepartmentID() {
        return departmentID;
    }

    public void setDepartmentID(String departmentID) {
        this.departmentID = departmentID;
    }

    public String getPositionID() {
        return positionID;
    }

    public void setPositionID(String positionID) {
        this.positionID = positionID;
    }
}
