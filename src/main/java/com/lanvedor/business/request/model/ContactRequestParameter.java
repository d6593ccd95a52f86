/*
 * Serializable paged request for the contacts of one company and staff member.
 */
package com.lanvedor.business.request.model;

import java.io.Serializable;

public class ContactRequestParameter implements Serializable {
    public String CompanyID;
    public int PageIndex;
    public int PageSize;
    public String StaffID;
}
