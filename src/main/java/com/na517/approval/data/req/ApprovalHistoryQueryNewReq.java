/*
 * Request bean for an approval history query, keyed by company and application IDs through
 * fastjson field names.
 */
package com.na517.approval.data.req;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 审批历史的req
 */
public class ApprovalHistoryQueryNewReq implements Serializable {

    @JSONField(name = "companyID")
    public String companyID;//公司id

    @JSONField(name = "applicationID")
    public String applicationID;//主单id
}
