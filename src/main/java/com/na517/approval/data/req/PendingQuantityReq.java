/*
 * Request bean for the pending task count query, carrying company and staff IDs as fastjson-named
 * fields.
 */
package com.na517.approval.data.req;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 待办任务个数查询
 */
public class PendingQuantityReq implements Serializable {
    @JSONField(name = "companyID")
    public String companyID;
    @JSONField(name = "staffID")
    public String staffID;
}
