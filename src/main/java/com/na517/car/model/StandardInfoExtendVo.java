/*
 * Extended standard record with key, company code, title, effect type and default flag. It also
 * holds one nested SubStandardInfoExtendVo, which in turn holds the classified condition groups.
 * Fields are private with plain getters and setters and no logic.
 */
package com.na517.car.model;

import java.io.Serializable;

/**
 * [标准库-标准信息扩展-VO类]
 */
public class StandardInfoExtendVo implements Serializable {

    private String keyid;

    private String companyid; // 公司编码

    private String standardtitle; // 标准名称

    /**
     * A primitive int, so a missing value reads as 0 rather than null. StandardInfoVo holds the
     * same field as a boxed Integer.
     */
    private int standardeffecttype; // 标准生效类型

    private String standardeffecttypename;

    /**
     * An int here, while StandardInfoVo declares isdefault as a Double. Values copied between the
     * two classes therefore change type.
     */
    private int isdefault; // 是否默认

    private String isdefaultname;

    /**
     * A single nested sub-standard rather than a list; null until set.
     */
    private SubStandardInfoExtendVo substandardinfoextend;

    public String getKeyid() {
        return keyid;
    }

    public void setKeyid(String keyid) {
        this.keyid = keyid;
    }

    public String getCompanyid() {
        return companyid;
    }

    public void setCompanyid(String companyid) {
        this.companyid = companyid;
    }

    public String getStandardtitle() {
        return standardtitle;
    }

    public void setStandardtitle(String standardtitle) {
        this.standardtitle = standardtitle;
    }

    public int getStandardeffecttype() {
        return standardeffecttype;
    }

    public void setStandardeffecttype(int standardeffecttype) {
        this.standardeffecttype = standardeffecttype;
    }

    public String getStandardeffecttypename() {
        return standardeffecttypename;
    }

    public void setStandardeffecttypename(String standardeffecttypename) {
        this.standardeffecttypename = standardeffecttypename;
    }

    public int getIsdefault() {
        return isdefault;
    }

    public void setIsdefault(int isdefault) {
        this.isdefault = isdefault;
    }

    public String getIsdefaultname() {
        return isdefaultname;
    }

    public void setIsdefaultname(String isdefaultname) {
        this.isdefaultname = isdefaultname;
    }

    public SubStandardInfoExtendVo getSubstandardinfoextend() {
        return substandardinfoextend;
    }

    public void setSubstandardinfoextend(SubStandardInfoExtendVo substandardinfoextend) {
        this.substandardinfoextend = substandardinfoextend;
    }

}
