/*
 * Carries one application with its header fields and an ordered list of journey legs, as a
 * Serializable bean whose accessors store and return values unchanged. The nested JourneyInfosBean
 * holds each leg's begin and end times, which fastjson handles as "yyyy-MM-dd HH:mm:ss" text,
 * while every other field keeps the JSON key taken from its property name. Nothing here validates
 * or fills in values, so unset strings and the journey list stay null and unset ints stay 0.
 */
package com.na517.car.model.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class ApplicationVo implements Serializable{

    private String applicationInfoID;
    private String templateTypeID;
    private String staffID;
    private String applicationTitle;
    /**
     * applicationStatus and urgentType are primitive ints, so a missing key leaves 0 and a caller
     * cannot tell an absent value from an explicit zero.
     */
    private int applicationStatus;
    private String applyArrangement;
    /**
     * mainAppInfoID and thirdApplyID are plain strings that this class never relates to
     * applicationInfoID; any link between them is kept by whoever fills the object.
     */
    private String mainAppInfoID;
    private String thirdApplyID;
    private String staffName;
    private String applyReason;
    private int urgentType;
    /**
     * The setter stores the list reference it is given and the getter returns that same list, so
     * changes made through either side are shared; it is null until set.
     */
    private List<JourneyInfosBean> journeyInfos;


    public String getMainAppInfoID() {
        return mainAppInfoID;
    }

    public void setMainAppInfoID(String mainAppInfoID) {
        this.mainAppInfoID = mainAppInfoID;
    }

    public String getTemplateTypeID() {
        return templateTypeID;
    }

    public void setTemplateTypeID(String templateTypeID) {
        this.templateTypeID = templateTypeID;
    }

    public String getThirdApplyID() {
        return thirdApplyID;
    }

    public void setThirdApplyID(String thirdApplyID) {
        this.thirdApplyID = thirdApplyID;
    }

    public String getStaffName() {
        return staffName;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }

    public String getApplyReason() {
        return applyReason;
    }

    public void setApplyReason(String applyReason) {
        this.applyReason = applyReason;
    }

    public int getUrgentType() {
        return urgentType;
    }

    public void setUrgentType(int urgentType) {
        this.urgentType = urgentType;
    }

    public int getApplicationStatus() {
        return applicationStatus;
    }

    public void setApplicationStatus(int applicationStatus) {
        this.applicationStatus = applicationStatus;
    }

    public String getStaffID() {
        return staffID;
    }

    public void setStaffID(String staffID) {
        this.staffID = staffID;
    }

    public String getApplyArrangement() {
        return applyArrangement;
    }

    public void setApplyArrangement(String applyArrangement) {
        this.applyArrangement = applyArrangement;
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

    public List<JourneyInfosBean> getJourneyInfos() {
        return journeyInfos;
    }

    public void setJourneyInfos(List<JourneyInfosBean> journeyInfos) {
        this.journeyInfos = journeyInfos;
    }

    /**
     * Static nested, so a journey leg can be built or parsed on its own without an outer
     * ApplicationVo instance.
     */
    public static class JourneyInfosBean implements Serializable {

        /**
         * HH is the 24-hour field, so half past two in the afternoon appears with 14:30:00 as its
         * time part; endTime below uses the same pattern.
         */
        @JSONField(format = "yyyy-MM-dd HH:mm:ss")
        private Date beginTime;
        /**
         * days is text, not a value computed from beginTime and endTime, and nothing here keeps
         * the three consistent.
         */
        private String days;
        private String journeySite;
        @JSONField(format = "yyyy-MM-dd HH:mm:ss")
        private Date endTime;
        /**
         * A primitive int, so a leg whose reFlag was never set reads as 0.
         */
        private int reFlag;

        public Date getBeginTime() {
            return beginTime;
        }

        public void setBeginTime(Date beginTime) {
            this.beginTime = beginTime;
        }

        public String getDays() {
            return days;
        }

        public void setDays(String days) {
            this.days = days;
        }

        public String getJourneySite() {
            return journeySite;
        }

        public void setJourneySite(String journeySite) {
            this.journeySite = journeySite;
        }

        public Date getEndTime() {
            return endTime;
        }

        public void setEndTime(Date endTime) {
            this.endTime = endTime;
        }

        public int getReFlag() {
            return reFlag;
        }

        public void setReFlag(int reFlag) {
            this.reFlag = reFlag;
        }
    }
}
