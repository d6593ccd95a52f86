package com.na517.selectpassenger.model.request;

import java.io.Serializable;

/**
 * Request for the staff list of a department.
 */
public class DepartMentStaffListRequest implements Serializable {

    public String companyNO;// 企业编号
    public String staffNO;// 员工编号
    public String deptNO;// 部门编号
    public int isSubStaff;// 是否含下级部门员工
    public String indexPX;// 排序索引
    public String lastStaffNO;// 上一页最后一名员工
}
