/*
 * Holds one application record as flat fields for applicant, title, reason, date range, bugetRest,
 * cost center, journey and flags, plus a list of per-person cost-center breakdowns. Every accessor
 * stores or returns its value unchanged, with no validation, parsing or defaults, so unset strings
 * and the list are null and unset ints are 0. Several properties share their names and types with
 * ApplicationVo (applicationInfoID, applicationTitle, applyReason, mainAppInfoID, thirdApplyID,
 * urgentType), so values can be copied between the two by name. No JSON annotations are used, so
 * JSON keys follow the property names.
 */
package com.na517.car.model.response;

import java.io.Serializable;
import java.util.List;

/**
 * 申请单
 */
public class CarApprovalRes implements Serializable{

    /**
     * Applicant id and name are separate strings; nothing here checks that they describe the same
     * person.
     */
    private String applicantID;
    private String applicantName;
    private String applicationInfoID;
    private String applicationTitle;
    private String applyReason;
    /**
     * beginDate and endDate are plain strings, unlike the Date fields in ApplicationVo's journeys,
     * so ordering or comparing them needs the caller to parse them first; this class fixes no
     * format.
     */
    private String beginDate;
    /**
     * An int, so an absent value reads as 0, the same as an explicit zero.
     */
    private int bugetRest;
    /**
     * The cost center is described by an id, a name, a number and an int type held side by side;
     * they are not cross-checked, and costCenterType reads 0 when absent.
     */
    private String costCenterID;
    private String costCenterName;
    private String costCenterNo;
    private int costCenterType;
    private String endDate;
    /**
     * journeyNo is an int and journeySite a single string; nothing here links the two.
     */
    private int journeyNo;
    private String journeySite;
    /**
     * keyID is a separate string from applicationInfoID and mainAppInfoID, and this class does not
     * relate the three.
     */
    private String keyID;
    private String mainAppInfoID;
    /**
     * Held as a string, so no arithmetic or comparison is done on it here.
     */
    private String overStandDiscount;
    /**
     * reFlag and urgentType are primitive ints that read 0 when absent; reFlag has the same name
     * and type as the per-journey field in ApplicationVo.JourneyInfosBean.
     */
    private int reFlag;
    private String thirdApplyID;
    private int urgentType;
    /**
     * The setter stores the reference it receives and the getter hands back that same list, so
     * edits through either side are shared; it stays null until set.
     */
    private List<PersonCostCenterListBean> personCostCenterList;

    public String getApplicantID() {
        return applicantID;
    }

    public void setApplicantID(String applicantID) {
        this.applicantID = applicantID;
    }

    public String getApplicantName() {
        return applicantName;
    }

    public void setApplicantName(String applicantName) {
        this.applicantName = applicantName;
    }

    public String getApplicationInfoID() {
        return applicationInfoID;
    }

    public void setApplicationInfoID(String applicationInfoID) {
        this.applicationInfoID = applicationInfoID;
    }

    public String getApplicationTitle() {
        return applicationTitle;
    }

    public void setApplicationTitle(String applicationTitle) {
        this.applicationTitle = applicationTitle;
    }

    public String getApplyReason() {
        return applyReason;
    }

    public void setApplyReason(String applyReason) {
        this.applyReason = applyReason;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public int getBugetRest() {
        return bugetRest;
    }

    public void setBugetRest(int bugetRest) {
        this.bugetRest = bugetRest;
    }

    public String getCostCenterID() {
        return costCenterID;
    }

    public void setCostCenterID(String costCenterID) {
        this.costCenterID = costCenterID;
    }

    public String getCostCenterName() {
        return costCenterName;
    }

    public void setCostCenterName(String costCenterName) {
        this.costCenterName = costCenterName;
    }

    public String getCostCenterNo() {
        return costCenterNo;
    }

    public void setCostCenterNo(String costCenterNo) {
        this.costCenterNo = costCenterNo;
    }

    public int getCostCenterType() {
        return costCenterType;
    }

    public void setCostCenterType(int costCenterType) {
        this.costCenterType = costCenterType;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public int getJourneyNo() {
        return journeyNo;
    }

    public void setJourneyNo(int journeyNo) {
        this.journeyNo = journeyNo;
    }

    public String getJourneySite() {
        return journeySite;
    }

    public void setJourneySite(String journeySite) {
        this.journeySite = journeySite;
    }

    public String getKeyID() {
        return keyID;
    }

    public void setKeyID(String keyID) {
        this.keyID = keyID;
    }

    public String getMainAppInfoID() {
        return mainAppInfoID;
    }

    public void setMainAppInfoID(String mainAppInfoID) {
        this.mainAppInfoID = mainAppInfoID;
    }

    public String getOverStandDiscount() {
        return overStandDiscount;
    }

    public void setOverStandDiscount(String overStandDiscount) {
        this.overStandDiscount = overStandDiscount;
    }

    public int getReFlag() {
        return reFlag;
    }

    public void setReFlag(int reFlag) {
        this.reFlag = reFlag;
    }

    public String getThirdApplyID() {
        return thirdApplyID;
    }

    public void setThirdApplyID(String thirdApplyID) {
        this.thirdApplyID = thirdApplyID;
    }

    public int getUrgentType() {
        return urgentType;
    }

    public void setUrgentType(int urgentType) {
        this.urgentType = urgentType;
    }

    public List<PersonCostCenterListBean> getPersonCostCenterList() {
        return personCostCenterList;
    }

    public void setPersonCostCenterList(List<PersonCostCenterListBean> personCostCenterList) {
        this.personCostCenterList = personCostCenterList;
    }

    /**
     * Static nested, so a breakdown can be created or parsed without an outer CarApprovalRes. It
     * holds three parallel groups, customer, dept and project, each with seven strings (IDs,
     * Names, Nums, Prices, Ratios, SubjectCodes, SubjectNames), plus the staff name and number.
     */
    public static class PersonCostCenterListBean implements Serializable {

        /**
         * Even the plural and numeric-sounding fields such as Prices and Ratios are single
         * strings; this class never splits or parses them, so any inner structure is left to
         * whoever reads them.
         */
        private String customerCostCenterIDs;
        private String customerCostCenterNames;
        private String customerCostCenterNums;
        private String customerCostCenterPrices;
        private String customerCostCenterRatios;
        private String customerSubjectCodes;
        private String customerSubjectNames;
        /**
         * The dept group repeats the customer group's seven fields with the same suffixes, and the
         * project group below repeats them again, so a field added to one group has no counterpart
         * in the others unless it is added there too.
         */
        private String deptCostCenterIDs;
        private String deptCostCenterNames;
        private String deptCostCenterNums;
        private String deptCostCenterPrices;
        private String deptCostCenterRatios;
        private String deptSubjectCodes;
        private String deptSubjectNames;
        /**
         * Project fields follow the same seven-suffix layout and are, like the rest, returned
         * exactly as set.
         */
        private String projectCostCenterIDs;
        private String projectCostCenterNames;
        private String projectCostCenterNums;
        private String projectCostCenterPrices;
        private String projectCostCenterRatios;
        private String projectSubjectCodes;
        private String projectSubjectNames;
        /**
         * staffName and staffNo identify the person this breakdown belongs to; staffNo is text, so
         * leading zeros or letters in it are kept as given.
         */
        private String staffName;
        private String staffNo;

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

        public String getStaffName() {
            return staffName;
        }

        public void setStaffName(String staffName) {
            this.staffName = staffName;
        }

        public String getStaffNo() {
            return staffNo;
        }

        public void setStaffNo(String staffNo) {
            this.staffNo = staffNo;
        }
    }
}
