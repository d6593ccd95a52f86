/*
 * Sub-standard holding its own key, its parent key, the company, and the list of conditions.
 */
package com.na517.car.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class SubStandardInfoVo implements Serializable {

    public String keyid;

    public String standardinfokeyid; // 标准信息keyid

    public String companyid; // 公司编号

    /**
     * fastjson maps this field from the JSON key "standardconditionlist", so renaming the field
     * leaves the mapping intact.
     */
    @JSONField(name = "standardconditionlist")
    public List<StandardConditionVo> standardConditions;
}
