/*
 * Bean for one approval form template in a template list, filled by fastjson from JSON keys that
 * match the annotated names. It pairs numeric flags with their display strings and carries the
 * template's form URL, table ID and version, company and audit fields.
 */
package com.na517.approval.data.res;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 模版列表实体对象
 **/
public class TemplateTypeRes implements Serializable {
    @JSONField(name = "templateTypeID")
    public String templateTypeID;
    @JSONField(name = "templateTypeName")
    public String templateTypeName;
    @JSONField(name = "specialKey")
    public String specialKey;
    @JSONField(name = "bizTime")
    public String bizTime;
    /**
     * Only 1 and 0 are described by the inline note, and any other value passes through unchecked.
     */
    @JSONField(name = "isEnable")
    public int isEnable;//1 可用 ,0 停用
    @JSONField(name = "isEnableDes")
    public String isEnableDes;
    /**
     * As with isEnable, the paired "Des" string is sent separately and is not derived from the
     * number.
     */
    @JSONField(name = "isSaveIndex")
    public int isSaveIndex;//1 保存  0 提交
    @JSONField(name = "isSaveIndexDes")
    public String isSaveIndexDes;
    @JSONField(name = "effectiveTime")
    public String effectiveTime;
    @JSONField(name = "failureTime")
    public String failureTime;
    @JSONField(name = "iconUrl")
    public String iconUrl;
    @JSONField(name = "hashKey")
    public String hashKey;
    /**
     * Kept as a raw string, with no URL validation or encoding done here.
     */
    @JSONField(name = "formURL")
    public String formURL;
    @JSONField(name = "applicationTableID")
    public String applicationTableID;
    @JSONField(name = "applicationTableVersion")
    public String applicationTableVersion;
    @JSONField(name = "applicationBusinessType")
    public int applicationBusinessType;
    @JSONField(name = "applicationBusinessTypeName")
    public String applicationBusinessTypeName;
    @JSONField(name = "companyID")
    public String companyID;
    @JSONField(name = "companyName")
    public String companyName;
    @JSONField(name = "remark")
    public String remark;
    @JSONField(name = "isDelete")
    public int isDelete;
    @JSONField(name = "modifyStaffID")
    public String modifyStaffID;
    @JSONField(name = "modifyStaffName")
    public String modifyStaffName;
    @JSONField(name = "addStaffID")
    public String addStaffID;
    @JSONField(name = "addStaffName")
    public String addStaffName;
    /**
     * The initializer sets the same 0 that an int gets anyway, so when the key is missing the
     * value reads 0, and an incoming key overwrites it.
     */
    @JSONField(name = "enableNative")
    public int enableNative=0;
    @JSONField(name = "enableNativeDesc")
    public String enableNativeDesc;
}
