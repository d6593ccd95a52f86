package com.na517.selectpassenger.model.response;

import com.na517.selectpassenger.model.CoWorkerVo;
import com.na517.selectpassenger.model.FirstLetterAndStaffInfoVo;

import java.io.Serializable;
import java.util.List;

/**
 * One level of the address book: its path, its sub-departments and its staff.
 */
public class OutQueryDeptListTo implements Serializable {

    public List<DepartInfoTo> departInfoTos;// 部门路径
    public List<OutQueryDeptTo> outQueryDeptList;// 下级部门
    public List<FirstLetterAndStaffInfoVo> firstLetterAndStaffInfoTos;// 员工
    public List<CoWorkerVo> outUserNOTos;
}
