package com.na517.selectpassenger.model.response;

import java.io.Serializable;

/**
 * A department on the path from the company down.
 */
public class DepartInfoTo implements Serializable {

    public String deptNO;// 部门编号
    public String deptName;// 部门名称
}
