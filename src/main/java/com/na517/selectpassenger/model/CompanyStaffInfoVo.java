package com.na517.selectpassenger.model;

import java.io.Serializable;
import java.util.List;

/**
 * The departments and the staff directly under one department (or the company).
 */
public class CompanyStaffInfoVo implements Serializable {

    public List<OutQueryDeptInfoTo> OutQueryDeptList;// 部门集合
    public List<FirstLetterAndStaffInfoVo> FirstLetterStaffInfoList;// 按首字母分组的员工
}
