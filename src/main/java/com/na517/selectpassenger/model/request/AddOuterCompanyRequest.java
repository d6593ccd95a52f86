/*
 * Carries the fields for adding an outer company. Fastjson writes each one under the camel-case
 * key in its JSONField annotation, while the Java field names stay lower-case.
 */
package com.na517.selectpassenger.model.request;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class AddOuterCompanyRequest implements Serializable {
    @JSONField(name = "address")
    public String address;
    @JSONField(name = "companyName")
    public String companyname;
    @JSONField(name = "companyNO")
    public String companyno;
    @JSONField(name = "contactsMan")
    public String contactsman;
    @JSONField(name = "contactsManPhone")
    public String contactsmanphone;
    @JSONField(name = "email")
    public String email;
    @JSONField(name = "modifyUser")
    public String modifyuser;
    /**
     * The JSON names set the wire format, so renaming a field keeps its key unless the annotation
     * is changed too.
     */
    @JSONField(name = "outCompanyName")
    public String outcompanyname;
    @JSONField(name = "outCompanyShortName")
    public String outcompanyshortname;
}
