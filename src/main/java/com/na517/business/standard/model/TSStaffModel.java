/*
 * Identifies one employee sent for a standard comparison by staff, name, position and department,
 * all as plain strings.
 */
package com.na517.business.standard.model;

import com.na517.business.standard.BaseStandardModel;

/**
 * 参与差标比对的员工
 */
public class TSStaffModel extends BaseStandardModel {
    public String StaffID;//员工编号
    public String StaffName;//员工姓名
    public String PositionID;//职位ID
    public String DeptNO;//部门编号
}
