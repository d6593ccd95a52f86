/*
 * Serializable record of one common passenger, with department, contact, gender, source, staff and
 * user fields held publicly. isCheck is a plain boolean, so it is false on every new instance
 * until set.
 */
package com.lanvedor.business.addressBook.response;

import java.io.Serializable;

public class UserCommonPassengersVo implements Serializable {
    public String deptNO;
    public String deptName;
    public String enterpriseNo;
    public String headIcon;
    public boolean isCheck;
    public int isSeniorExecutive;
    public String passengerDeptName;
    public String passengerEmail;
    public int passengerGender;
    public String passengerNameCh;
    public String passengerPhone;
    public int passengerSource;
    public String positionName;
    public String staffNo;
    public String userName;
    public String userNo;
}
