/*
 * Serializable travel-standard record for one company, department and related party, with an
 * islimit flag, the standard details and the application entries. Both lists carry fastjson key
 * names: standardinfolist and application. The standards list is created lazily, so
 * getStandardinfos never returns null, though the field itself stays null until that getter first
 * runs. The application list has no accessor at all and is reached only through its public field.
 */
package com.na517.car.model.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.car.model.StandardInfoVo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StandardVo implements Serializable {
    public String companyid;
    public String deptno;
    public String deptname;
    public String relaid;
    public String relaname;
    public String bookpersonstaffnum;
    /**
     * Primitive int flag, so an absent value reads as 0.
     */
    public int islimit;

    /**
     * The JSON key standardinfolist differs from the Java name standardinfos.
     */
    @JSONField(name="standardinfolist")
    public List<StandardInfoVo> standardinfos;
    @JSONField(name="application")
    public List<ApplicationVo> application;

    public String getCompanyid() {
        return companyid;
    }

    public void setCompanyid(String companyid) {
        this.companyid = companyid;
    }

    public String getDeptno() {
        return deptno;
    }

    public void setDeptno(String deptno) {
        this.deptno = deptno;
    }

    public String getDeptname() {
        return deptname;
    }

    public void setDeptname(String deptname) {
        this.deptname = deptname;
    }

    public String getRelaid() {
        return relaid;
    }

    public void setRelaid(String relaid) {
        this.relaid = relaid;
    }

    public String getRelaname() {
        return relaname;
    }

    public void setRelaname(String relaname) {
        this.relaname = relaname;
    }

    public String getBookpersonstaffnum() {
        return bookpersonstaffnum;
    }

    public void setBookpersonstaffnum(String bookpersonstaffnum) {
        this.bookpersonstaffnum = bookpersonstaffnum;
    }

    public int getIslimit() {
        return islimit;
    }

    public void setIslimit(int islimit) {
        this.islimit = islimit;
    }


    public List<StandardInfoVo> getStandardinfos() {
        // On first access with no list, an empty ArrayList is created and stored, so later calls
        // return that same instance and items added to it are kept.
        if(standardinfos==null){
            standardinfos = new ArrayList<StandardInfoVo>();
        }
        return standardinfos;
    }

    /**
     * Stores the given reference; passing null makes the next getStandardinfos call build a fresh
     * empty list.
     */
    public void setStandardinfos(List<StandardInfoVo> standardinfos) {
        this.standardinfos = standardinfos;
    }
}
