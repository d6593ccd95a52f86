/*
 * Sub-standard record linked to its parent through standardinfokeyid. It carries company, standard
 * type and type name, a limit flag, and a list of StandardClassifyVo groups. Fields are private
 * with plain getters and setters.
 */
package com.na517.car.model;

import java.io.Serializable;
import java.util.List;

/**
 * [标准库-子标准信息扩展-VO类]
 */
public class SubStandardInfoExtendVo implements Serializable {

    private String keyid;

    private String standardinfokeyid; // 标准信息keyid

    private String companyid; // 公司编号

    /**
     * Type code held as a String here, not as a number.
     */
    private String standardtype; // 标准类型

    private String standardtypename;// 标准类型名称

    /**
     * A primitive double, so an absent value reads as 0.0. StandardConditionVo holds its islimit
     * as a Boolean instead.
     */
    private double islimit;

    /**
     * Classified condition groups; null until set.
     */
    private List<StandardClassifyVo> standardclassifys;

    public String getKeyid() {
        return keyid;
    }

    public void setKeyid(String keyid) {
        this.keyid = keyid;
    }

    public String getStandardinfokeyid() {
        return standardinfokeyid;
    }

    public void setStandardinfokeyid(String standardinfokeyid) {
        this.standardinfokeyid = standardinfokeyid;
    }

    public String getCompanyid() {
        return companyid;
    }

    public void setCompanyid(String companyid) {
        this.companyid = companyid;
    }

    public String getStandardtype() {
        return standardtype;
    }

    public void setStandardtype(String standardtype) {
        this.standardtype = standardtype;
    }

    public String getStandardtypename() {
        return standardtypename;
    }

    public void setStandardtypename(String standardtypename) {
        this.standardtypename = standardtypename;
    }

    public double getIslimit() {
        return islimit;
    }

    public void setIslimit(double islimit) {
        this.islimit = islimit;
    }

    public List<StandardClassifyVo> getStandardclassifys() {
        return standardclassifys;
    }

    public void setStandardclassifys(List<StandardClassifyVo> standardclassifys) {
        this.standardclassifys = standardclassifys;
    }

}
