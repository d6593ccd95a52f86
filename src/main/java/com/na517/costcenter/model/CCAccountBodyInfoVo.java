/*
 * One accounting body as listed for picking and posted back in AccountBodySelectEvent when tapped.
 * It is Serializable so it can be stored in a Bundle.
 */
package com.na517.costcenter.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 核算主体
 */
public class CCAccountBodyInfoVo implements Serializable {

    public String accuntingID;
    public String accuntingNO;
    public String accuntingName;
    public String companyID;
    public String tmcNumber;

    /**
     * The accounting body's name (accuntingName).
     */
    @JSONField(serialize = false)
    public String getAccuningName() {
        // fastjson skips this getter when writing, so JSON output carries the name once, under
        // accuntingName.
        return accuntingName;
    }

    public String getAccuntingID() {
        return accuntingID;
    }

    public String getCompanyID() {
        return companyID;
    }

    public String getTmcNumber() {
        return tmcNumber;
    }
}
