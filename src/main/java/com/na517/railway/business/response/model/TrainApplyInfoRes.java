/*
 * Models a response listing the travel applications linked to one staff member: the outer object
 * holds company and staff IDs plus a list of application entries, and each entry holds one
 * application's applicant, dates, cost-centre and status fields plus a list of per-person
 * cost-centre allocations. Every class is a plain bean with private fields, getter/setter pairs
 * and no JSON annotations, so fastjson or another bean mapper derives each JSON key from the
 * accessor names. Nothing is computed or validated here; int fields default to 0 and object fields
 * to null when the JSON omits them.
 */
package com.na517.railway.business.response.model;

import java.io.Serializable;
import java.util.List;

/**
 * The doc block below also describes fields that live in the nested ApplyInfoVosBean rather than
 * in this class; only companyID, staffID and applyInfoVos are declared here.
 */
public class TrainApplyInfoRes implements Serializable {
    /**
     * companyID : 个人对应的公司ID
     * applyInfoVos : 用户关联的出差申请集合
     * applicantID : 申请人ID号
     * applicantName : 申请人名字
     * applicationInfoID : 关联的申请ID，如果申请ID为空按规则id为空
     * applyReason : 申请理由描述
     * beginDate : 申请的出差的开始日期（机票申请、酒店申请都是这个字段名)
     * bugetRest : 剩余项目费用
     * costCenterID : 申请费用中心ID
     * costCenterName : 预算成本中心名称
     * costCenterNo : 编号：如有多个用,隔开
     * costCenterType : 承担费用中心的类型
     * endDate : 申请的出差的结束日期（机票申请、酒店申请都是这个字段名）
     * journeyNotMatch : 被拒理由
     * keyID : 申请ID号,
     * mainAppInfoID : 主申请ID
     * overStandDiscount : 申请是否是超标申请
     * reFlag : 加签状态:0 默认 不可加签 1 可加签
     * thirdApplyID : 对应第三方的申请ID
     * personCostCenterList : 个人费用中心成员列表
     */



    private String companyID;
    /**
     * Not covered by the doc block above; it is a plain string with no format check.
     */
    private String staffID;
    /**
     * Null rather than empty when the JSON has no applyInfoVos key, so code that iterates it needs
     * a null check.
     */
    private List<ApplyInfoVosBean> applyInfoVos;

    public String getCompanyID() {
        return companyID;
    }

    public void setCompanyID(String companyID) {
        this.companyID = companyID;
    }

    public String getStaffID() {
        return staffID;
    }

    public void setStaffID(String staffID) {
        this.staffID = staffID;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through it changes
     * this response.
     */
    public List<ApplyInfoVosBean> getApplyInfoVos() {
        return applyInfoVos;
    }

    public void setApplyInfoVos(List<ApplyInfoVosBean> applyInfoVos) {
        this.applyInfoVos = applyInfoVos;
    }

    /**
     * One application entry; it implements Serializable like the outer class, which Java
     * serialization of the outer object needs for each element of the list.
     */
    public static class ApplyInfoVosBean implements Serializable {
        private String applicantID;
        private String applicantName;
        /**
         * Per the doc block this can be empty when no application applies; as a String, empty and
         * null both pass through unchanged, so callers must check both.
         */
        private String applicationInfoID;
        /**
         * applicationTitle, journeyNo and journeySite are not in the doc block, and this class
         * gives them no meaning beyond their types.
         */
        private String applicationTitle;
        private String applyReason;
        /**
         * beginDate and endDate stay strings; no date parsing or ordering check happens here, so
         * an end date before the begin date is stored as given.
         */
        private String beginDate;
        /**
         * An int, so no fractional part can be stored, and a missing key reads as 0,
         * indistinguishable from a reported 0.
         */
        private int bugetRest;
        private String costCenterID;
        private String costCenterName;
        /**
         * Per the doc block several numbers can arrive in this one string separated by commas,
         * such as two numbers joined as first,second; splitting is left to the caller.
         */
        private String costCenterNo;
        /**
         * An int type code whose values this class does not define; a missing key reads as 0.
         */
        private int costCenterType;
        private String endDate;
        /**
         * An int, so an absent key reads as 0 rather than null.
         */
        private int journeyNo;
        private String journeyNotMatch;
        private String journeySite;
        private String keyID;
        private String mainAppInfoID;
        private String overStandDiscount;
        /**
         * Per the doc block 0 means no extra signature may be added and 1 means one may; since an
         * int defaults to 0, an entry whose JSON omits reFlag reads as not allowed.
         */
        private int reFlag;
        private String thirdApplyID;
        /**
         * Null when the entry has no personCostCenterList key; per the doc block each element
         * describes one member of the personal cost centre.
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

        public String getJourneyNotMatch() {
            return journeyNotMatch;
        }

        public void setJourneyNotMatch(String journeyNotMatch) {
            this.journeyNotMatch = journeyNotMatch;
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

        /**
         * Returns the stored list itself, so edits through it change this entry.
         */
        public List<PersonCostCenterListBean> getPersonCostCenterList() {
            return personCostCenterList;
        }

        public void setPersonCostCenterList(List<PersonCostCenterListBean> personCostCenterList) {
            this.personCostCenterList = personCostCenterList;
        }




        /**
         * Allocation for one person, split into customer, department and project groups that each
         * carry the same seven text fields, followed by the person's name and number.
         */
        public static class PersonCostCenterListBean implements Serializable {
            /**
             * Every field here is a String even where the name is plural or numeric; the class
             * neither splits nor parses them, so list separators and number formats are whatever
             * the sender used.
             */
            private String customerCostCenterIDs;
            private String customerCostCenterNames;
            private String customerCostCenterNums;
            /**
             * Kept as text, so a value such as 0.50 keeps its exact digits until a caller parses
             * it, for example into a BigDecimal for sums or comparisons.
             */
            private String customerCostCenterPrices;
            private String customerCostCenterRatios;
            private String customerSubjectCodes;
            private String customerSubjectNames;
            /**
             * The department group mirrors the customer group field for field, so a change to one
             * group's fields usually needs the same change in the other two to keep them parallel.
             */
            private String deptCostCenterIDs;
            private String deptCostCenterNames;
            private String deptCostCenterNums;
            private String deptCostCenterPrices;
            private String deptCostCenterRatios;
            private String deptSubjectCodes;
            private String deptSubjectNames;
            /**
             * The project group follows the same seven-field pattern as the customer and
             * department groups.
             */
            private String projectCostCenterIDs;
            private String projectCostCenterNames;
            private String projectCostCenterNums;
            private String projectCostCenterPrices;
            private String projectCostCenterRatios;
            private String projectSubjectCodes;
            private String projectSubjectNames;
            /**
             * staffName and staffNo identify the person inside this allocation; staffNo is a
             * String, so leading zeros such as in 007 survive.
             */
            private String staffName;
            private String staffNo;

            public String getCustomerCostCenterIDs() {
                return customerCostCenterIDs;
            }

            /**
             * Like every setter here, stores the value as given with no trimming, null check or
             * format check.
             */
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

            /**
             * Returns the stored string directly; null when the JSON had no staffNo key.
             */
            public String getStaffNo() {
                return staffNo;
            }

            /**
             * No uniqueness is enforced, so two allocations in one list may carry the same
             * staffNo.
             */
            public void setStaffNo(String staffNo) {
                this.staffNo = staffNo;
            }
        }
    }
}
