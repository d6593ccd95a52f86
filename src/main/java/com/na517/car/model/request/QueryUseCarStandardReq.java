/*
 * Serializable request bean holding the booking staff, company, department, related item,
 * departure time, standard type, tmc number, travel scene and travel mode, plus a list of
 * per-staff entries of the nested StaffInfoVoListBean type. All fields are private and reached
 * through getters and setters, and most coded values travel as an int with a matching name string.
 * The Javadoc above shows the expected shape of each property, including the nested list.
 */
package com.na517.car.model.request;

import java.io.Serializable;
import java.util.List;

public class QueryUseCarStandardReq implements Serializable {
    /**
     * bookPersonStaffNum : 员工ID
     * companyID : 公司ID
     * deptName : 部门名称
     * deptno : 部门号
     * isOperator : 0
     * relaID : 关联Id
     * relaName : 关联名称
     * setOffTime : 出发时间
     * standardType : 审批状态
     * standardTypeName : 审批状态名称
     * tmcNo : tmcNo
     * travelScene : 出差类型
     * travelSceneName : 出差类型名称
     * trideTypeID : 出行方式ID
     * trideTypeName : 出行方式名称
     * staffInfoVoList : [{"positionID":"产品直销客户","staffID":"员工ID","travelScene":2,"departList":["财务","后勤"],"directDepartList":["管理层","qq都"]}]
     */

    private String bookPersonStaffNum;
    private String companyID;
    private String deptName;
    private String deptno;
    /**
     * Primitive int defaulting to 0 when unset; the Javadoc example is also 0, so an unset field
     * and that example value look identical.
     */
    private int isOperator;
    private String relaID;
    private String relaName;
    /**
     * Kept as a String rather than a Date, so no format is enforced here and the value is carried
     * exactly as the caller writes it.
     */
    private String setOffTime;
    private int standardType;
    private String standardTypeName;
    private String tmcNo;
    /**
     * travelScene, standardType and trideTypeID are ints paired with separate name strings; the
     * setters do not link them, so each code and its name must be set together by the caller.
     */
    private int travelScene;
    private String travelSceneName;
    private int trideTypeID;
    private String trideTypeName;
    /**
     * Null until setStaffInfoVoList is called; the getter returns the same list reference that was
     * set, so changes made through it affect this request.
     */
    private List<StaffInfoVoListBean> staffInfoVoList;

    public String getBookPersonStaffNum() {
        return bookPersonStaffNum;
    }

    public void setBookPersonStaffNum(String bookPersonStaffNum) {
        this.bookPersonStaffNum = bookPersonStaffNum;
    }

    public String getCompanyID() {
        return companyID;
    }

    public void setCompanyID(String companyID) {
        this.companyID = companyID;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getDeptno() {
        return deptno;
    }

    public void setDeptno(String deptno) {
        this.deptno = deptno;
    }

    public int getIsOperator() {
        return isOperator;
    }

    public void setIsOperator(int isOperator) {
        this.isOperator = isOperator;
    }

    public String getRelaID() {
        return relaID;
    }

    public void setRelaID(String relaID) {
        this.relaID = relaID;
    }

    public String getRelaName() {
        return relaName;
    }

    public void setRelaName(String relaName) {
        this.relaName = relaName;
    }

    public String getSetOffTime() {
        return setOffTime;
    }

    public void setSetOffTime(String setOffTime) {
        this.setOffTime = setOffTime;
    }

    public int getStandardType() {
        return standardType;
    }

    public void setStandardType(int standardType) {
        this.standardType = standardType;
    }

    public String getStandardTypeName() {
        return standardTypeName;
    }

    public void setStandardTypeName(String standardTypeName) {
        this.standardTypeName = standardTypeName;
    }

    public String getTmcNo() {
        return tmcNo;
    }

    public void setTmcNo(String tmcNo) {
        this.tmcNo = tmcNo;
    }

    public int getTravelScene() {
        return travelScene;
    }

    public void setTravelScene(int travelScene) {
        this.travelScene = travelScene;
    }

    public String getTravelSceneName() {
        return travelSceneName;
    }

    public void setTravelSceneName(String travelSceneName) {
        this.travelSceneName = travelSceneName;
    }

    public int getTrideTypeID() {
        return trideTypeID;
    }

    public void setTrideTypeID(int trideTypeID) {
        this.trideTypeID = trideTypeID;
    }

    public String getTrideTypeName() {
        return trideTypeName;
    }

    public void setTrideTypeName(String trideTypeName) {
        this.trideTypeName = trideTypeName;
    }

    public List<StaffInfoVoListBean> getStaffInfoVoList() {
        return staffInfoVoList;
    }

    public void setStaffInfoVoList(List<StaffInfoVoListBean> staffInfoVoList) {
        this.staffInfoVoList = staffInfoVoList;
    }

    /**
     * Static nested, so instances can be created without an enclosing QueryUseCarStandardReq.
     */
    public static class StaffInfoVoListBean {
        /**
         * positionID : 产品直销客户
         * staffID : 员工ID
         * travelScene : 2
         * departList : ["财务","后勤"]
         * directDepartList : ["管理层","qq都"]
         */

        private String positionID;
        private String staffID;
        /**
         * A primitive int, 0 when unset; the outer class has a property of the same name, and the
         * two values are independent.
         */
        private int travelScene;
        /**
         * Both department lists are plain List<String> references stored and returned as given,
         * null until set; the Javadoc shows each holding department names.
         */
        private List<String> departList;
        private List<String> directDepartList;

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

        public int getTravelScene() {
            return travelScene;
        }

        public void setTravelScene(int travelScene) {
            this.travelScene = travelScene;
        }

        public List<String> getDepartList() {
            return departList;
        }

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
