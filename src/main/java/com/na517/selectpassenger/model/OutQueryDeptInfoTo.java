/*
 * Holds one department entry of a department query. The JSON keys mix cases, such as companyName,
 * CompanyNO and deptNO, so each annotation must match the server's key exactly.
 */
package com.na517.selectpassenger.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class OutQueryDeptInfoTo implements Serializable {

    @JSONField(name = "companyName")
    public String CompanyName;

    @JSONField(name = "CompanyNO")
    public String CompanyNO;

    @JSONField(name = "DeptName")
    public String DeptName;

    @JSONField(name = "deptNO")
    public String DeptNO;

    @JSONField(name = "RootName")
    public String RootName;

    @JSONField(name = "RootNO")
    public String RootNO;

    @JSONField(name = "SuperDeptName")
    public String SuperDeptName;

    @JSONField(name = "SuperDeptNO")
    public String SuperDeptNO;

    /**
     * serialize=false keeps this flag out of any JSON written from the object;
     * isNotAssignDepartment below has no annotation and uses its field name as key.
     */
    @JSONField(serialize = false)
    public int isOuterContact;

    public int isNotAssignDepartment;
}
