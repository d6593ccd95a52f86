/*
 * Serializable template field: company ID and name, a group name with its int order, and a field
 * name with its value.
 */
package com.na517.costcenter.model;

import java.io.Serializable;

/**
 * 超标审批模板字段
 */
public class CCTemplateFieldInfo implements Serializable {

    public String companyID;
    public String companyName;
    public String groupName;
    public int groupOrder;
    public String fieldName;
    public String fieldValue;
}
