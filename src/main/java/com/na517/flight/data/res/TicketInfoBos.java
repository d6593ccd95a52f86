package com.na517.flight.data.res;

import java.io.Serializable;

public class TicketInfoBos implements Serializable {
    public String ApplyOrderID;
    public String orderid;
    public String ticketno;
    public String isoverstandard;
    public String ControlType;
    public String overbookingreason;
    public String standardId;
    public String tmcno;
    public String tmcname;
    public String deptno;
    public String deptname;
    public String corpno;
    public String corpname;
    public String userno;
    public String username;
    public String passengerindex;
    public String passengertype;
    public String passengertypename;
    public String identity;
    public String cardtype;
    public String cardtypename;
    public String cardno;
    public String birthday;
    public String sellsalesprice;
    public String selloilrax;
    public String sellairrax;
    public String totalmoney;
    public String ticketprice;
    public String IsSeniorExecutive;
    public String StaffNo;
    public String taxFee;
    public String CivilServantAuthenTypeID;
    public String CardBankID;
    public String CardBankName;
    public String BudgetUnitName;
    public String PositionID;
    public String overStandardDetail;
}
