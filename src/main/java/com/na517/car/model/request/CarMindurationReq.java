/*
 * Request for the shortest wait at a start point, with the rule and car-level ids preset, and the
 * coordinates and phone set through accessors.
 */
package com.na517.car.model.request;

import java.io.Serializable;

/**
 * func: create the request model of min duration
 */
public class CarMindurationReq implements Serializable {
    private Integer innerRuleID=100;//默认叫车就填100
    private String innerCarLevelID = "101";
    /**
     * These are boxed Doubles, so flat and flng stay null rather than 0.0 until set, and
     * innerRuleID can likewise be set to null.
     */
    private Double flat,flng;     //起点
    private String phone; //手机号

    public Integer getInnerRuleID() {
        return innerRuleID;
    }

    public void setInnerRuleID(Integer innerRuleID) {
        this.innerRuleID = innerRuleID;
    }

    public String getInnerCarLevelID() {
        return innerCarLevelID;
    }

    public void setInnerCarLevelID(String innerCarLevelID) {
        this.innerCarLevelID = innerCarLevelID;
    }

    public Double getFlat() {
        return flat;
    }

    public void setFlat(Double flat) {
        this.flat = flat;
    }

    public Double getFlng() {
        return flng;
    }

    public void setFlng(Double flng) {
        this.flng = flng;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
