package com.na517.selectpassenger.model.request;

import java.io.Serializable;

/**
 * Body of Add_Frequent_Traveler: a personal frequent traveller to save.
 */
public class AddPrivatePassenger implements Serializable {

    public String PassengerName;// 姓名
    public int PassengerTypeID;// 0 成人
    public int PassengerCertTypeID;// 证件类型
    public String PassengerCertNum;// 证件号码
    public int PassengerGender;// 性别
    public String PassengerBirth;// 生日
    public String PassengerPhone;// 手机号
    public int BusiType;// 业务类型
    public int TravelType;// 1 因私
    public String CompanyName;
    public String CompanyID;
    public String TMCID;
    public String TMCName;
    public String UserName;
    public String UserNo;
    public String StaffID;
}
