/*
 * Identifies an outer contact by key within a company, together with the operating staff member's
 * name and number.
 */
package com.lanvedor.business.addressBook.requst;

import java.io.Serializable;

public class InOutContactsInfoVo implements Serializable {
    public String companyno;
    public String keyid;
    public String opstaffname;
    public String opstaffno;
}
