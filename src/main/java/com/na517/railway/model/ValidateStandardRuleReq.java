/*
 * Carries the inputs of a train-trip validation request: route cities and stations with candidate
 * station lists, times, seat and train type, company and TMC codes, travel scene, linked
 * application entries and travellers. Every field is private with a plain getter and setter, and
 * no setter validates or copies. Unlike ApplyInfoReq, each list setter stores the caller's
 * reference, so lists may be null and edits made after setting appear in this object. The two
 * nested types give the shapes of the application and traveller entries.
 */
package com.na517.railway.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class ValidateStandardRuleReq implements Serializable{

    /**
     * The annotation keeps the JSON key "isChangeOrder" instead of the "changeOrder" that bean
     * naming would derive from the getter.
     */
    @JSONField(name = "isChangeOrder")
    private boolean isChangeOrder;

    private String arriveCity;
    private String arriveStation;
    private String arriveTime;
    private String companyID;
    private String deptCity;
    private String deptStation;
    /**
     * The numeric seatType and seatTypeStr are set independently, and nothing here keeps them in
     * agreement.
     */
    private int seatType;
    private String seatTypeStr;
    /**
     * Times are plain strings, so their format is whatever the caller supplies.
     */
    private String takeOffTime;
    private String tmcno;
    private String trainType;
    private int travelScene;
    /**
     * All four list fields start null and are returned as the stored reference itself.
     */
    private List<ApplyInfoListBean> applyInfoList;
    /**
     * Candidate station lists sit beside the single arriveStation and deptStation values; each is
     * set on its own.
     */
    private List<String> arriveStationLists;
    private List<EmployInfosBean> employInfos;
    private List<String> startStationLists;

    public boolean isChangeOrder() {
        return isChangeOrder;
    }

    public void setChangeOrder(boolean changeOrder) {
        isChangeOrder = changeOrder;
    }

    public String getArriveCity() {
        return arriveCity;
    }

    public void setArriveCity(String arriveCity) {
        this.arriveCity = arriveCity;
    }

    public String getArriveStation() {
        return arriveStation;
    }

    public void setArriveStation(String arriveStation) {
        this.arriveStation = arriveStation;
    }

    public String getArriveTime() {
        return arriveTime;
    }

    public void setArriveTime(String arriveTime) {
        this.arriveTime = arriveTime;
    }

    public String getCompanyID() {
        return companyID;
    }

    public void setCompanyID(String companyID) {
        this.companyID = companyID;
    }

    public String getDeptCity() {
        return deptCity;
    }

    public void setDeptCity(String deptCity) {
        this.deptCity = deptCity;
    }

    public String getDeptStation() {
        return deptStation;
    }

    public void setDeptStation(String deptStation) {
        this.deptStation = deptStation;
    }

    public int getSeatType() {
        return seatType;
    }

    public void setSeatType(int seatType) {
        this.seatType = seatType;
    }

    public String getSeatTypeStr() {
        return seatTypeStr;
    }

    public void setSeatTypeStr(String seatTypeStr) {
        this.seatTypeStr = seatTypeStr;
    }

    public String getTakeOffTime() {
        return takeOffTime;
    }

    public void setTakeOffTime(String takeOffTime) {
        this.takeOffTime = takeOffTime;
    }

    public String getTmcno() {
        return tmcno;
    }

    public void setTmcno(String tmcno) {
        this.tmcno = tmcno;
    }

    public String getTrainType() {
        return trainType;
    }

    public void setTrainType(String trainType) {
        this.trainType = trainType;
    }

    public int getTravelScene() {
        return travelScene;
    }

    public void setTravelScene(int travelScene) {
        this.travelScene = travelScene;
    }

    public List<ApplyInfoListBean> getApplyInfoList() {
        return applyInfoList;
    }

    /**
     * Stores the reference as given, so a null argument leaves getApplyInfoList returning null.
     */
    public void setApplyInfoList(List<ApplyInfoListBean> applyInfoList) {
        this.applyInfoList = applyInfoList;
    }

    public List<String> getArriveStationLists() {
        return arriveStationLists;
    }

    /**
     * Stores the caller's list directly; editing it later changes the request.
     */
    public void setArriveStationLists(List<String> arriveStationLists) {
        this.arriveStationLists = arriveStationLists;
    }

    public List<EmployInfosBean> getEmployInfos() {
        return employInfos;
    }

    /**
     * Stores the caller's list of travellers without copying it.
     */
    public void setEmployInfos(List<EmployInfosBean> employInfos) {
        this.employInfos = employInfos;
    }

    public List<String> getStartStationLists() {
        return startStationLists;
    }

    /**
     * Same reference-storing rule as setArriveStationLists.
     */
    public void setStartStationLists(List<String> startStationLists) {
        this.startStationLists = startStationLists;
    }

    /**
     * One linked application entry; its begin and end dates are unchecked strings, and each setter
     * stores its value unchanged.
     */
    public static class ApplyInfoListBean implements Serializable{
        private String applicantID;
        private String applicantName;
        private String applicationInfoID;
        private String applicationTitle;
        private String applyReason;
        private String applySite;
        private String beginDate;
        private String endDate;
        private String journeySite;
        private String keyID;
        private String mainAppInfoID;
        private String thirdApplyID;
        private int reFlag;

        /**
         * Simple accessors; getters return null until the matching setter runs.
         */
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

        public String getApplySite() {
            return applySite;
        }

        public void setApplySite(String applySite) {
            this.applySite = applySite;
        }

        public String getBeginDate() {
            return beginDate;
        }

        public void setBeginDate(String beginDate) {
            this.beginDate = beginDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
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

        public String getThirdApplyID() {
            return thirdApplyID;
        }

        public void setThirdApplyID(String thirdApplyID) {
            this.thirdApplyID = thirdApplyID;
        }

        public int getReFlag() {
            return reFlag;
        }

        public void setReFlag(int reFlag) {
            this.reFlag = reFlag;
        }
    }

    /**
     * One traveller entry with the same fields as ApplyInfoReq.StaffInfoVoListBean; moving data
     * between the two needs field-by-field copying because they share no type.
     */
    public static class EmployInfosBean implements Serializable{
        private String mainAppInfoID;
        private String positionID;
        private String staffID;
        private String staffName;
        private int travelScene;
        /**
         * departList and directDepartList are separate lists, each null until its setter stores a
         * reference.
         */
        private List<String> departList;
        private List<String> directDepartList;

        public String getMainAppInfoID() {
            return mainAppInfoID;
        }

        public void setMainAppInfoID(String mainAppInfoID) {
            this.mainAppInfoID = mainAppInfoID;
        }

        public String getPositionID() {
            return positionID;
        }

        public void setPositionID(String positionID) {
            this.positionID = positionID;
        }

        public String getStaffID() {
            return staffID;
        }

        public void setStaffID(String staffID) {
            this.staffID = staffID;
        }

        public String getStaffName() {
            return staffName;
        }

        public void setStaffName(String staffName) {
            this.staffName = staffName;
        }

        public int getTravelScene() {
            return travelScene;
        }

        public void setTravelScene(int travelScene) {
            this.travelScene = travelScene;
        }

        public List<String> getDepartList() {
            return departList;
        }

        /**
         * Keeps the caller's reference, so a later change to that list shows up here.
         */
        public void setDepartList(List<String> departList) {
            this.departList = departList;
        }

        public List<String> getDirectDepartList() {
            return directDepartList;
        }

        public void setDirectDepartList(List<String> directDepartList) {
            this.directDepartList = directDepartList;
        }
    }
}
