/*
 * Carries the paging and filter fields for a task list query as a serializable bean, and fastjson
 * maps each public field to the JSON key named in its annotation.
 */
package com.na517.approval.data.req;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 任务列表的req
 * 
 */
public class ApplicationListReq implements Serializable {

    @JSONField(name = "staffID")
    public String staffID;

    @JSONField(name = "companyID")
    public String companyID;

    @JSONField(name = "companyName")
    public String companyName;

    @JSONField(name = "staffName")
    public String staffName;

    @JSONField(name = "applicationStatus")
    public String applicationStatus;

    @JSONField(name = "applicationTime")
    public String applicationTime;

    @JSONField(name = "applyType")
    public String applyType;

    @JSONField(name = "pageNumber")
    public int pageNumber;//第几页

    @JSONField(name = "pageSize")
    public int pageSize;//每页长度

    /**
     * queryPurpose and returnNum are primitives, so a field left unset is still written as 0 or
     * false instead of being left out.
     */
    @JSONField(name = "queryPurpose")
    public int queryPurpose;

    @JSONField(name = "returnNum")
    public boolean returnNum;

    @JSONField(name = "lastApplicationInfoID")
    public String lastApplicationInfoID;
}
