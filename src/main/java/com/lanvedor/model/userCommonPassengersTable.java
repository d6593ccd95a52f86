package com.lanvedor.model;

import java.io.Serializable;

public class userCommonPassengersTable implements Serializable {
    public String deptNO;
    public String deptName;
    public String enterpriseNO;
    public int isSeniorExecutive;
    public String passengerEmail;
    public int passengerGender;
    public String passengerNameCh;
    public String passengerPhone;
    public String staffNO;
    public String userNO;
}
