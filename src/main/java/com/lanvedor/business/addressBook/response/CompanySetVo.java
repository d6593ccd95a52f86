/*
 * A company's staff privacy setting, held as an int and keyed by company number.
 */
package com.lanvedor.business.addressBook.response;

import java.io.Serializable;

public class CompanySetVo implements Serializable {
    public int StaffPrivacyType;
    public String companyNO;
}
