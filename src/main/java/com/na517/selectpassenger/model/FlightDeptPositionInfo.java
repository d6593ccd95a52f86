package com.na517.selectpassenger.model;

import java.io.Serializable;

/**
 * A department and position a colleague holds.
 */
public class FlightDeptPositionInfo implements Serializable {

    public String deptNO;// 部门编号
    public String deptName;// 部门名称
    public String positionNO;// 职位编号
    public String position;// 职位名称
}
