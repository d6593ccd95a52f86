/*
 * One reason entry, mapped from JSON keys spelled exactly as in @JSONField, including "IsDefult".
 * isSelect and ReasonContentEx are excluded from serialization.
 */
package com.na517.car.model;

import com.alibaba.fastjson.annotation.JSONField;

public class StandardOverReason {

    @JSONField(name = "CompanyID")
    public String CompanyID;
    @JSONField(name = "IsDefult")
    public int IsDefult;
    @JSONField(name = "KeyID")
    public String KeyID;
    @JSONField(name = "ReasonContent")
    public String ReasonContent;
    @JSONField(name = "StandardEffectType")
    public int StandardEffectType;
    @JSONField(name = "StandardEffectTypeName")
    public String StandardEffectTypeName;
    /**
     * serialize=false keeps this flag out of any JSON written from the object.
     */
    @JSONField(serialize = false)
    public boolean isSelect;


    @JSONField(serialize = false)
    public String ReasonContentEx;


}
