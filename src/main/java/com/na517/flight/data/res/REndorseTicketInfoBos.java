package com.na517.flight.data.res;

import java.io.Serializable;

public class REndorseTicketInfoBos implements Serializable {
    public String ticketno;
    public String orderid;
    public String tmcname;
    public String totalmoney;
    public String ticketprice;
    public String taxFee;
    public String FFullMoney;
    public String corpname;
    public String CivilServantAuthenTypeID;
    public String corpno;
    public String CardBankName;
    public String cardtype;
    public String CFullMoney;
    public String BudgetUnitName;
    public String birthday;
    public String deptname;
    public String deptno;
    public String identity;
    public String itinerarymoney;
    public String sellairrax;
    public String selloilrax;
    public String sellsalesprice;
    public String standardId;
    public String overbookingreason;
    public String overStandardMoney;
    public String userno;
    public String username;
    public String insurancemoney;
    public String needinsurance;
    public String passengerphonenum;
    public String returnpoint;
    public String passengerindex;
    public String international;
    public String voyageleg;
    public String needitinerary;
    public String StaffNo;
    public String CardBankID;
    public String YFullMoney;
    public String isoverstandard;
    public String overStandardDetailRend;
}
