/*
 * Holds one common contact (name, phone, email) that fastjson fills from capitalized JSON keys.
 * Because the class extends LitePalSupport, LitePal can also store it in the local database.
 * Beyond the JSON fields it keeps a time value and a first-character string, which only callers
 * set through their setters.
 */
package com.na517.selectpassenger.model.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class ContractInfo extends LitePalSupport implements Serializable{
    @JSONField(name = "CommonContactName")
    public String commonContactName;
    @JSONField(name = "CommonContactPhone")
    public String commonContactPhone;
    @JSONField(name = "CommonContactEmail")
    public String commonContactEmail;
    /**
     * No JSON annotation fills this; it stays 0 until setTime is called.
     */
    private long time;
    /**
     * Starts empty rather than null, so a caller that reads it before setFirstChar still gets a
     * usable string.
     */
    private String firstChar = "";
    public int IsSeniorExecutive;
    /**
     * Also starts empty rather than null, and has no getter or setter; code reads and writes the
     * field directly.
     */
    public String staffNo ="";

    public String getCommonContactName() {
        return commonContactName;
    }

    public void setCommonContactName(String commonContactName) {
        this.commonContactName = commonContactName;
    }

    public String getCommonContactPhone() {
        return commonContactPhone;
    }

    public void setCommonContactPhone(String commonContactPhone) {
        this.commonContactPhone = commonContactPhone;
    }

    public String getCommonContactEmail() {
        return commonContactEmail;
    }

    public void setCommonContactEmail(String commonContactEmail) {
        this.commonContactEmail = commonContactEmail;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getIsSeniorExecutive() {
        return IsSeniorExecutive;
    }

    public void setIsSeniorExecutive(int isSeniorExecutive) {
        IsSeniorExecutive = isSeniorExecutive;
    }

    public String getFirstChar() {
        return firstChar;
    }

    public void setFirstChar(String firstChar) {
        this.firstChar = firstChar;
    }
}
