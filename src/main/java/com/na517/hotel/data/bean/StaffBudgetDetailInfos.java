/*
 * Serializable record of one staff member's budget detail: application ids, staff identifiers and
 * a total amount.
 */
package com.na517.hotel.data.bean;

import java.io.Serializable;

public class StaffBudgetDetailInfos implements Serializable {
    public String applicationInfoID;
    public String staffNo;
    public String staffName;
    public String thirdStaffNo;
    public String thirdApplicationInfoID;
    public double totalMoney;
}
