/*
 * Serializable request model holding company and TMC codes, standard and travel-scene codes, a
 * take-off and landing time, departure and arrival lists, and per-staff entries. The departure and
 * arrival lists belong to the object: they start empty, the getters return the live lists, and the
 * setters copy elements in rather than keep the caller's reference. The staff list and every other
 * field simply hold whatever is passed in.
 */
package com.na517.railway.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ApplyInfoReq implements Serializable{
    /**
     * By bean naming the isChangeOrder() getter would map to "changeOrder"; the annotation pins
     * the JSON key to "isChangeOrder".
     */
    @JSONField(name="isChangeOrder")
    private boolean isChangeOrder;
    private String companyID;
    private int standardType;
    private String tMCNo;
    private String landTime;
    private String takeOffTime;
    private boolean limitSameApply;
    private int subStandardType;
    private int travelScene;
    /**
     * Created empty and never reassigned, so getArrivalList and getDepartureList never return
     * null.
     */
    private List<String> arrivalList = new ArrayList<>();
    private List<String> departureList = new ArrayList<>();
    private List<StaffInfoVoListBean> staffInfoVoList;

    public boolean isChangeOrder() {
        return isChangeOrder;
    }

    public void setChangeOrder(boolean changeOrder) {
        isChangeOrder = changeOrder;
    }

    public String getCompanyID() {
        return companyID;
    }

    public void setCompanyID(String companyID) {
        this.companyID = companyID;
    }

    public boolean isLimitSameApply() {
        return limitSameApply;
    }

    public void setLimitSameApply(boolean limitSameApply) {
        this.limitSameApply = limitSameApply;
    }

    public String getLandTime() {
        return landTime;
    }

    public void setLandTime(String landTime) {
        this.landTime = landTime;
    }

    public int getStandardType() {
        return standardType;
    }

    public void setStandardType(int standardType) {
        this.standardType = standardType;
    }

    public int getSubStandardType() {
        return subStandardType;
    }

    public void setSubStandardType(int subStandardType) {
        this.subStandardType = subStandardType;
    }

    public String getTMCNo() {
        return tMCNo;
    }

    public void setTMCNo(String tMCNo) {
        this.tMCNo = tMCNo;
    }

    public String getTakeOffTime() {
        return takeOffTime;
    }

    public void setTakeOffTime(String takeOffTime) {
        this.takeOffTime = takeOffTime;
    }

    public int getTravelScene() {
        return travelScene;
    }

    public void setTravelScene(int travelScene) {
        this.travelScene = travelScene;
    }

    public List<String> getArrivalList() {
        return arrivalList;
    }

    /**
     * Null or empty input leaves the list empty. Because clear runs before the copy, passing the
     * list returned by getArrivalList empties it. Later edits to the caller's list do not reach
     * this object, but edits through the getter do.
     */
    public void setArrivalList(List<String> arrivalList) {
        this.arrivalList.clear();
        if (arrivalList != null && !arrivalList.isEmpty())
            this.arrivalList.addAll(arrivalList);
    }

    public List<String> getDepartureList() {
        return departureList;
    }

    /**
     * Same copy rule as setArrivalList: clear first, then copy any elements in.
     */
    public void setDepartureList(List<String> departureList) {
        this.departureList.clear();
        if (departureList != null && !departureList.isEmpty())
            this.departureList.addAll(departureList);
    }

    public List<StaffInfoVoListBean> getStaffInfoVoList() {
        return staffInfoVoList;
    }

    /**
     * Keeps the caller's reference, so this list may be null and is shared with the caller.
     */
    public void setStaffInfoVoList(List<StaffInfoVoListBean> staffInfoVoList) {
        this.staffInfoVoList = staffInfoVoList;
    }

    /**
     * One traveller entry with the same fields as ValidateStandardRuleReq.EmployInfosBean, but a
     * separate type, so neither can be passed where the other is expected.
     */
    public static class StaffInfoVoListBean implements Serializable{
        private String mainAppInfoID;
        private String positionID;
        private String staffID;
        private String staffName;
        private int travelScene;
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
         * Both depart lists store the given reference and stay null until set.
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
