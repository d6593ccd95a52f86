/*
 * Serializable request that identifies a company by ID and number, plus a TMCNo.
 */
package com.lanvedor.business.request.model;

import java.io.Serializable;

public class AccountRequestParameter implements Serializable {
    public String CompanyID;
    public String CompanyNo;
    public String TMCNo;
}
