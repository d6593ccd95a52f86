/*
 * Standard record with effect type, travel scene, open flag, validity period and a nested
 * SubStandardInfoVo, plus a helper that compares two records. The fields are public and boxed, so
 * absent values stay null.
 */
package com.na517.car.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.Date;

public class StandardInfoVo implements Serializable {

    public String keyid;

    public String companyid; // 公司编码

    public String standardtitle; // 标准名称

    public Integer standardeffecttype; // 标准生效类型

    public String standardeffecttypename;

    public Integer travelscene; // 适用场景

    public String travelscenename;

    public Integer isopen;

    public Date starttime;

    public Date endtime;

    public Double isdefault; // 是否默认

    public String isdefaultname;

    public SubStandardInfoVo subStandardInfo;// 类型标准

    public String travelscenenickname;

    /**
     * Excluded from serialization, so it never appears in the JSON and has no effect on
     * isSameAvailableObject.
     */
    @JSONField(serialize = false)
    public String carNote;

    // null is compared as an empty string
    public static boolean isSameAvailableObject(StandardInfoVo one, StandardInfoVo another) {
        // Serializes both sides with fastjson and compares the strings, so two records are equal
        // only when every serialized field matches, including the nested sub-standard. Two nulls
        // compare equal; a null against a non-null record compares unequal.
        String oneJson = one == null ? "" : JSON.toJSONString(one);
        return oneJson.equals(another == null ? "" : JSON.toJSONString(another));
    }
}
