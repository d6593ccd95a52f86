/*
 * Serializable record of one staff member's company and staff numbers, name, name spelling, icon
 * colour and int codes, all in public fields.
 */
package com.lanvedor.business.addressBook.response;

import java.io.Serializable;

public class SeniorExecutiveDesVo implements Serializable {
    public String companyNO;
    public String headIconColor;
    public int isSeniorExecutive;
    public String namePY;
    public int sex;
    public String staffNO;
    public String staffName;
}
