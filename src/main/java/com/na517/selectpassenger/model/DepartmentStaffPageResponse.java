/*
 * Wraps one page of the staff query as letter groups; StaffFragment treats a null list as empty.
 */
package com.na517.selectpassenger.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class DepartmentStaffPageResponse implements Serializable {

    @JSONField(name = "firstLetterAndStaffInfoTos")
    public List<FirstLetterAndStaffInfoVo> firstLetterAndStaffInfoTos;
}
