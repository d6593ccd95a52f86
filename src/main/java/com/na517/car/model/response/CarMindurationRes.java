/*
 * Holds one rule for a platform and level, with a minimum time interval and a minimum distance,
 * through plain accessors that do no checks.
 */
package com.na517.car.model.response;

import java.io.Serializable;

public class CarMindurationRes implements Serializable {
    /**
     * 专车平台id
     */
    private Integer platFormId;
    /**
     * requireLevel and rule are free strings; this class attaches no meaning to their content.
     */
    private String requireLevel;
    /**
     * 规则
     */
    private String rule;

    /**
     * 最小时间间隔
     */
    private int minDuration;
    /**
     * 最小距离
     */
    private int minDistance;

    /**
     * Boxed, so unlike minDuration and minDistance this can return null when the platform id was
     * never set.
     */
    public Integer getPlatFormId() {
        return platFormId;
    }

    public void setPlatFormId(Integer platFormId) {
        this.platFormId = platFormId;
    }

    public String getRequireLevel() {
        return requireLevel;
    }

    public void setRequireLevel(String requireLevel) {
        this.requireLevel = requireLevel;
    }

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public int getMinDuration() {
        return minDuration;
    }

    public void setMinDuration(int minDuration) {
        this.minDuration = minDuration;
    }

    public int getMinDistance() {
        return minDistance;
    }

    public void setMinDistance(int minDistance) {
        this.minDistance = minDistance;
    }
}
