/*
 * Serializable request naming the company and staff member whose approval count is wanted.
 */
package com.lanvedor.business.approval.request;

import java.io.Serializable;

public class ApproveNumQueryReq implements Serializable {
    public String CompanyID;
    public String StaffID;
    public String StaffName;
}
