/*
 * Holds a bind-phone query as private fields reached only through getters and setters. No field
 * has a default or a check, and since nothing is annotated, any serializer keys the fields by
 * their accessor names.
 */
package com.lanvedor.business.request.model;

import java.io.Serializable;

public class QueryBindPhoneRequest implements Serializable {

    /**
     * The flag is an int rather than a boolean, so callers pass a number and an unset request
     * carries 0.
     */
    private int isBooleanPhone;
    private String staffNo;
    private String tMCNumber;
    private String userNo;
    private String companyId;

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public int getIsBooleanPhone() {
        return isBooleanPhone;
    }

    public void setIsBooleanPhone(int isBooleanPhone) {
        this.isBooleanPhone = isBooleanPhone;
    }

    public String getStaffNo() {
        return staffNo;
    }

    public void setStaffNo(String staffNo) {
        this.staffNo = staffNo;
    }

    /**
     * Because the accessors use TMCNumber casing, bean introspection reports the property as
     * TMCNumber while the field is tMCNumber.
     */
    public String getTMCNumber() {
        return tMCNumber;
    }

    public void setTMCNumber(String tMCNumber) {
        this.tMCNumber = tMCNumber;
    }

    public String getUserNo() {
        return userNo;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }
}
