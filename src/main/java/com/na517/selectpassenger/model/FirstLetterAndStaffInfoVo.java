/*
 * One letter group: StaffFragment shows FirstLetter as the row heading and side index entry, and
 * StaffList in the row's inner list.
 */
package com.na517.selectpassenger.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class FirstLetterAndStaffInfoVo implements Serializable{
    /** 首字母 */
    @JSONField(name = "firstLetter")
    public String FirstLetter;
    /** 同事信息集合 */
    @JSONField(name = "staffList")
    public List<CoWorkerVo> StaffList;
}
