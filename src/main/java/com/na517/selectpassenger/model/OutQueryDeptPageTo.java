/*
 * Holds one department query result: a list of OutQueryDeptInfoTo entries plus the staffdeptName
 * and staffdeptNO strings, mapped by fastjson.
 */
package com.na517.selectpassenger.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class OutQueryDeptPageTo implements Serializable {

    /** 部门下公司信息集合 */
    @JSONField(name = "outQueryDeptList")
    public List<OutQueryDeptInfoTo> outQueryDeptList;

    @JSONField(name = "staffdeptName")
    public String staffdeptName;

    @JSONField(name = "staffdeptNO")
    public String staffdeptNO;
}
