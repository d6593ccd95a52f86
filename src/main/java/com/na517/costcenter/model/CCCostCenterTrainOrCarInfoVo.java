package com.na517.costcenter.model;

import java.io.Serializable;

/**
 * 火车票/用车/酒店订单上送的成本中心分摊信息（字段同 CCBusinessCostCenter）
 */
public class CCCostCenterTrainOrCarInfoVo implements Serializable {

    public String staffNo;
    public String staffName;
    public String accuntingID;
    public String accuntingNO;
    public String accuntingName;
    public String deptCostCenterIDs;
    public String deptCostCenterNames;
    public String deptCostCenterNums;
    public String deptCostCenterPrices;
    public String deptCostCenterRatios;
    public String deptSubjectCodes;
    public String deptSubjectNames;
    public String projectCostCenterIDs;
    public String projectCostCenterNames;
    public String projectCostCenterNums;
    public String projectCostCenterPrices;
    public String projectCostCenterRatios;
    public String projectSubjectCodes;
    public String projectSubjectNames;
    public String customerCostCenterIDs;
    public String customerCostCenterNames;
    public String customerCostCenterNums;
    public String customerCostCenterPrices;
    public String customerCostCenterRatios;
    public String customerSubjectCodes;
    public String customerSubjectNames;

    public String getStaffNo() {
        return staffNo;
    }

    public void setStaffNo(String staffNo) {
        this.staffNo = staffNo;
    }

    public String getStaffName() {
        return staffName;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }

    public String getAccuntingID() {
        return accuntingID;
    }

    public void setAccuntingID(String accuntingID) {
        this.accuntingID = accuntingID;
    }

    public String getAccuntingNO() {
        return accuntingNO;
    }

    public void setAccuntingNO(String accuntingNO) {
        this.accuntingNO = accuntingNO;
    }

    public String getAccuntingName() {
        return accuntingName;
    }

    public void setAccuntingName(String accuntingName) {
        this.accuntingName = accuntingName;
    }

    public String getDeptCostCenterIDs() {
        return deptCostCenterIDs;
    }

    public void setDeptCostCenterIDs(String deptCostCenterIDs) {
        this.deptCostCenterIDs = deptCostCenterIDs;
    }

    public String getDeptCostCenterNames() {
        return deptCostCenterNames;
    }

    public void setDeptCostCenterNames(String deptCostCenterNames) {
        this.deptCostCenterNames = deptCostCenterNames;
    }

    public String getDeptCostCenterNums() {
        return deptCostCenterNums;
    }

    public void setDeptCostCenterNums(String deptCostCenterNums) {
        this.deptCostCenterNums = deptCostCenterNums;
    }

    public String getDeptCostCenterPrices() {
        return deptCostCenterPrices;
    }

    public void setDeptCostCenterPrices(String deptCostCenterPrices) {
        this.deptCostCenterPrices = deptCostCenterPrices;
    }

    public String getDeptCostCenterRatios() {
        return deptCostCenterRatios;
    }

    public void setDeptCostCenterRatios(String deptCostCenterRatios) {
        this.deptCostCenterRatios = deptCostCenterRatios;
    }

    public String getDeptSubjectCodes() {
        return deptSubjectCodes;
    }

    public void setDeptSubjectCodes(String deptSubjectCodes) {
        this.deptSubjectCodes = deptSubjectCodes;
    }

    public String getDeptSubjectNames() {
        return deptSubjectNames;
    }

    public void setDeptSubjectNames(String deptSubjectNames) {
        this.deptSubjectNames = deptSubjectNames;
    }

    public String getProjectCostCenterIDs() {
        return projectCostCenterIDs;
    }

    public void setProjectCostCenterIDs(String projectCostCenterIDs) {
        this.projectCostCenterIDs = projectCostCenterIDs;
    }

    public String getProjectCostCenterNames() {
        return projectCostCenterNames;
    }

    public void setProjectCostCenterNames(String projectCostCenterNames) {
        this.projectCostCenterNames = projectCostCenterNames;
    }

    public String getProjectCostCenterNums() {
        return projectCostCenterNums;
    }

    public void setProjectCostCenterNums(String projectCostCenterNums) {
        this.projectCostCenterNums = projectCostCenterNums;
    }

    public String getProjectCostCenterPrices() {
        return projectCostCenterPrices;
    }

    public void setProjectCostCenterPrices(String projectCostCenterPrices) {
        this.projectCostCenterPrices = projectCostCenterPrices;
    }

    public String getProjectCostCenterRatios() {
        return projectCostCenterRatios;
    }

    public void setProjectCostCenterRatios(String projectCostCenterRatios) {
        this.projectCostCenterRatios = projectCostCenterRatios;
    }

    public String getProjectSubjectCodes() {
        return projectSubjectCodes;
    }

    public void setProjectSubjectCodes(String projectSubjectCodes) {
        this.projectSubjectCodes = projectSubjectCodes;
    }

    public String getProjectSubjectNames() {
        return projectSubjectNames;
    }

    public void setProjectSubjectNames(String projectSubjectNames) {
        this.projectSubjectNames = projectSubjectNames;
    }

    public String getCustomerCostCenterIDs() {
        return customerCostCenterIDs;
    }

    public void setCustomerCostCenterIDs(String customerCostCenterIDs) {
        this.customerCostCenterIDs = customerCostCenterIDs;
    }

    public String getCustomerCostCenterNames() {
        return customerCostCenterNames;
    }

    public void setCustomerCostCenterNames(String customerCostCenterNames) {
        this.customerCostCenterNames = customerCostCenterNames;
    }

    public String getCustomerCostCenterNums() {
        return customerCostCenterNums;
    }

    public void setCustomerCostCenterNums(String customerCostCenterNums) {
        this.customerCostCenterNums = customerCostCenterNums;
    }

    public String getCustomerCostCenterPrices() {
        return customerCostCenterPrices;
    }

    public void setCustomerCostCenterPrices(String customerCostCenterPrices) {
        this.customerCostCenterPrices = customerCostCenterPrices;
    }

    public String getCustomerCostCenterRatios() {
        return customerCostCenterRatios;
    }

    public void setCustomerCostCenterRatios(String customerCostCenterRatios) {
        this.customerCostCenterRatios = customerCostCenterRatios;
    }

    public String getCustomerSubjectCodes() {
        return customerSubjectCodes;
    }

    public void setCustomerSubjectCodes(String customerSubjectCodes) {
        this.customerSubjectCodes = customerSubjectCodes;
    }

    public String getCustomerSubjectNames() {
        return customerSubjectNames;
    }

    public void setCustomerSubjectNames(String customerSubjectNames) {
        this.customerSubjectNames = customerSubjectNames;
    }
}
