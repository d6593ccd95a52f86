package com.na517.railway.business.request.model;

import java.io.Serializable;

/**
 * Body of the Add_Frequent_Traveler call that saves a personal-trip passenger as a frequent traveller.
 */
public class AddPrivatePassenger implements Serializable {

    private static final long serialVersionUID = 1L;

    public String PassengerName;
    public int PassengerTypeID;// 0 adult
    public int PassengerCertTypeID;
    public String PassengerCertNum;
    public int PassengerGender;
    public String PassengerBirth;
    public String PassengerPhone;
    public int BusiType;// 1 train
    public int TravelType;// 1 personal
    public String CompanyName;
    public String CompanyID;
    public String TMCID;
    public String TMCName;
    public String UserName;
    public String UserNo;
    public String StaffID;
}
