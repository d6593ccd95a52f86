/*
 * Identifies one staff member by company and staff number. It is the request body for the
 * executive and staff-detail lookups.
 */
package com.lanvedor.business.addressBook.requst;

import java.io.Serializable;

public class InCurrentStaffSimpleInfoVo implements Serializable {
    public String companyNO;
    public String staffNO;
}
