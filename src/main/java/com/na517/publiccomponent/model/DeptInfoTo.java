/*
 * Department and position entry for a staff member, parsed by fastjson, where each JSON key has
 * the same name as its field.
 */
package com.na517.publiccomponent.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class DeptInfoTo implements Serializable {

    @JSONField(name = "deptNO")
    public String deptNO;// 部门编号
    @JSONField(name = "deptName")
    public String deptName; // 部门名称
    @JSONField(name = "staffNo")
    public String staffNo;//职员编号
    @JSONField(name = "positionNO")
    public String positionNO;//职责编号
    @JSONField(name = "positionName")
    public String positionName;//职责名称
    private static final long serialVersionUID = 1L;//对象序列化标示

    public String getDeptNO() {
        return deptNO;
    }

    public String getDeptName() {
        return deptName;
    }
}
