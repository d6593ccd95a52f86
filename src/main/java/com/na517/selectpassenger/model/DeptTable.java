package com.na517.selectpassenger.model;

import com.tools.cache.db.crud.CacheDataSupport;

import java.io.Serializable;

/**
 * A department of the company, cached on the phone.
 */
public class DeptTable extends CacheDataSupport implements Serializable {

    public String deptNO;// 部门编号
    public String deptName;// 部门名称
    public String superDeptNO;// 上级部门编号
    public String superDeptName;// 上级部门名称
    public String companyNO;// 企业编号
}
