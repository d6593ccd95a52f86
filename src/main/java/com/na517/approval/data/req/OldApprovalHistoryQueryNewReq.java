/*
 * Request bean for an approval history query keyed by company, main application and reviewer IDs.
 */
package com.na517.approval.data.req;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 审批历史的req
 */
public class OldApprovalHistoryQueryNewReq implements Serializable {

    @JSONField(name = "companyID")
    public String companyID;//公司id

    @JSONField(name = "mainAppInfoID")
    public String mainAppInfoID;//主单id

    /**
     * Starts as an empty string rather than null, so fastjson writes the key even when no ID is
     * set.
     */
    @JSONField(name = "staffID")
    public String staffID = "";//审核人ID

}
