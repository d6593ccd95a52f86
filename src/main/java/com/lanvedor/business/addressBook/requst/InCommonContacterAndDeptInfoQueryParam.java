/*
 * Keys for the address-book query: staff, company, tMC and user numbers, all sent as strings.
 */
package com.lanvedor.business.addressBook.requst;

import java.io.Serializable;

public class InCommonContacterAndDeptInfoQueryParam implements Serializable {
    public String StaffNo;
    public String companyNo;
    public String tMCNumber;
    public String userNO;
}
