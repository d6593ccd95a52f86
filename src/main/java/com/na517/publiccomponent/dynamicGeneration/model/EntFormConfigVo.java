package com.na517.publiccomponent.dynamicGeneration.model;

import java.io.Serializable;

/**
 * The configuration of one company-defined field of a form (Query_Ent_Form_Config), and the
 * value the user filled in.
 */
public class EntFormConfigVo implements Serializable {

    private String keyID;// 配置编号
    private String companyID;// 公司内码
    private String companyName;
    private String formID;// 表单
    private int bussType;// 业务类型
    private String busiCode;// 字段代码
    private String busiName;// 字段名称
    private String showName;// 显示名称
    private int controlType;// 1 输入框, 2 单选
    private String dataValue;// 单选的选项, 以 | 分隔
    private String busiValue;// 填写的值
    private int isEnabled;// 1 启用
    private int mustInsert;// 1 必填
    private int sortIndex;// 排序
    private String validateRule;// 校验正则
    private String validateFailTips;// 校验失败提示

    public String getKeyID() {
        return keyID;
    }

    public void setKeyID(String keyID) {
        this.keyID = keyID;
    }

    public String getCompanyID() {
        return companyID;
    }

    public void setCompanyID(String companyID) {
        this.companyID = companyID;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getFormID() {
        return formID;
    }

    public void setFormID(String formID) {
        this.formID = formID;
    }

    public int getBussType() {
        return bussType;
    }

    public void setBussType(int bussType) {
        this.bussType = bussType;
    }

    public String getBusiCode() {
        return busiCode;
    }

    public void setBusiCode(String busiCode) {
        this.busiCode = busiCode;
    }

    public String getBusiName() {
        return busiName;
    }

    public void setBusiName(String busiName) {
        this.busiName = busiName;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public int getControlType() {
        return controlType;
    }

    public void setControlType(int controlType) {
        this.controlType = controlType;
    }

    public String getDataValue() {
        return dataValue;
    }

    public void setDataValue(String dataValue) {
        this.dataValue = dataValue;
    }

    public String getBusiValue() {
        return busiValue;
    }

    public void setBusiValue(String busiValue) {
        this.busiValue = busiValue;
    }

    public int getIsEnabled() {
        return isEnabled;
    }

    public void setIsEnabled(int isEnabled) {
        this.isEnabled = isEnabled;
    }

    public int getMustInsert() {
        return mustInsert;
    }

    public void setMustInsert(int mustInsert) {
        this.mustInsert = mustInsert;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    public String getValidateRule() {
        return validateRule;
    }

    public void setValidateRule(String validateRule) {
        this.validateRule = validateRule;
    }

    public String getValidateFailTips() {
        return validateFailTips;
    }

    public void setValidateFailTips(String validateFailTips) {
        this.validateFailTips = validateFailTips;
    }
}
