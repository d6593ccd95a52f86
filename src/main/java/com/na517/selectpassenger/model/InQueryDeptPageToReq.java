package com.na517.selectpassenger.model;

import java.io.Serializable;

/**
 * Request for one page of sub-departments (queryChildDeptsPageForCloud).
 */
public class InQueryDeptPageToReq implements Serializable {

    public String companyNO;// 企业编号
    public String deptNO;// 部门编号
    public String tmcNO;// TMC编号
    public int pageIndex;// 页码, 从1开始
    public int pageSize;// 每页条数
}
