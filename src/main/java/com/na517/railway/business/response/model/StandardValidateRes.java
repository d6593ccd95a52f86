/*
 * Holds a standard-validation result as a plain bean: string IDs and names, int flags for
 * over-standard and related-application state, several text detail fields and a list of violation
 * entries modelled by the nested class. Nothing is computed or checked here; fastjson fills and
 * reads it through the getter and setter pairs, and only the list field names its JSON key
 * explicitly.
 */
package com.na517.railway.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class StandardValidateRes implements Serializable {
    private String applyID;
    /**
     * Exposed through an is-prefixed getter, which bean mappers such as fastjson accept for a
     * boolean and map to the property detailDetailIncludeUser; a missing key leaves false.
     */
    private boolean detailDetailIncludeUser;
    /**
     * An int rather than a boolean, so the JSON carries a number here; an absent key leaves 0,
     * which cannot be told apart from an explicit 0.
     */
    private int isOverStandard;
    private int isRelaApply;
    private String mainApplyId;
    /**
     * Free text stored exactly as received; no length or content check is made.
     */
    private String overBookingReason;
    private String overStandardActualDetail;
    private String overStandardDetail;
    private String overStandardDetailDetail;
    private String overStandardListDetail;
    /**
     * Named sandardId, and the accessors keep that spelling, so the JSON key derived from them is
     * sandardId as well.
     */
    private String sandardId;
    private String staffId;
    private String staffName;
    /**
     * The annotation sits on the field, so the JSON key stays mviolationList as written here; the
     * list is null when the key is missing.
     */
    @JSONField(name="mviolationList")
    private List<MviolationListBean> mviolationList;

    public String getApplyID() {
        return applyID;
    }

    public void setApplyID(String applyID) {
        this.applyID = applyID;
    }

    public boolean isDetailDetailIncludeUser() {
        return detailDetailIncludeUser;
    }

    public void setDetailDetailIncludeUser(boolean detailDetailIncludeUser) {
        this.detailDetailIncludeUser = detailDetailIncludeUser;
    }

    public int getIsOverStandard() {
        return isOverStandard;
    }

    public void setIsOverStandard(int isOverStandard) {
        this.isOverStandard = isOverStandard;
    }

    public int getIsRelaApply() {
        return isRelaApply;
    }

    public void setIsRelaApply(int isRelaApply) {
        this.isRelaApply = isRelaApply;
    }

    public String getMainApplyId() {
        return mainApplyId;
    }

    public void setMainApplyId(String mainApplyId) {
        this.mainApplyId = mainApplyId;
    }

    public String getOverBookingReason() {
        return overBookingReason;
    }

    public void setOverBookingReason(String overBookingReason) {
        this.overBookingReason = overBookingReason;
    }

    public String getOverStandardActualDetail() {
        return overStandardActualDetail;
    }

    public void setOverStandardActualDetail(String overStandardActualDetail) {
        this.overStandardActualDetail = overStandardActualDetail;
    }

    public String getOverStandardDetail() {
        return overStandardDetail;
    }

    public void setOverStandardDetail(String overStandardDetail) {
        this.overStandardDetail = overStandardDetail;
    }

    public String getOverStandardDetailDetail() {
        return overStandardDetailDetail;
    }

    public void setOverStandardDetailDetail(String overStandardDetailDetail) {
        this.overStandardDetailDetail = overStandardDetailDetail;
    }

    public String getOverStandardListDetail() {
        return overStandardListDetail;
    }

    public void setOverStandardListDetail(String overStandardListDetail) {
        this.overStandardListDetail = overStandardListDetail;
    }

    public String getSandardId() {
        return sandardId;
    }

    public void setSandardId(String sandardId) {
        this.sandardId = sandardId;
    }

    public String getStaffId() {
        return staffId;
    }

    public void setStaffId(String staffId) {
        this.staffId = staffId;
    }

    public String getStaffName() {
        return staffName;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }

    /**
     * Returns the stored list itself, so edits made through it change this object.
     */
    public List<MviolationListBean> getMviolationList() {
        return mviolationList;
    }

    public void setMviolationList(List<MviolationListBean> mviolationList) {
        this.mviolationList = mviolationList;
    }

    /**
     * One violation entry; it implements Serializable like the outer class, which Java
     * serialization of the outer object needs for each element of the list.
     */
    public static class MviolationListBean implements Serializable {
        private String actualStandard;
        private String conditionName;
        /**
         * conditionType, conditionValue and controlType are int codes whose meanings this class
         * does not define; each reads 0 when its key is missing.
         */
        private int conditionType;
        private int conditionValue;
        private int controlType;

        public String getActualStandard() {
            return actualStandard;
        }

        public void setActualStandard(String actualStandard) {
            this.actualStandard = actualStandard;
        }

        public String getConditionName() {
            return conditionName;
        }

        public void setConditionName(String conditionName) {
            this.conditionName = conditionName;
        }

        public int getConditionType() {
            return conditionType;
        }

        public void setConditionType(int conditionType) {
            this.conditionType = conditionType;
        }

        public int getConditionValue() {
            return conditionValue;
        }

        public void setConditionValue(int conditionValue) {
            this.conditionValue = conditionValue;
        }

        public int getControlType() {
            return controlType;
        }

        public void setControlType(int controlType) {
            this.controlType = controlType;
        }
    }
}
