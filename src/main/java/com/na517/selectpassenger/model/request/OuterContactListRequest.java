/*
 * Lists contacts for a company. isoriginal selects among modes 0 to 3, and TMC, staff and
 * department numbers can narrow the result further.
 */
package com.na517.selectpassenger.model.request;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class OuterContactListRequest implements Serializable {
    @JSONField(name = "companyNO")
    public String companyno;
    @JSONField(name = "companyName")
    public String companyname;
    /**
     * 查询条件：默认为0：等于×；1：照搬预订；2：in内部联系人；3：out外部联系人；
     */
    @JSONField(name = "isOriginal")
    public int isoriginal;
    /**
     * The tmcNo and staffNo keys differ in case from companyNO and deptNO and must be sent with
     * exactly that spelling.
     */
    @JSONField(name = "tmcNo")
    public String tmcno;//(非必须 需要查询条件)
    @JSONField(name = "staffNo")
    public String staffno;//(非必须 需要查询条件)
    @JSONField(name = "deptNO")
    public String deptno;
}
