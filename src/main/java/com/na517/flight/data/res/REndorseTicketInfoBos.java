/*
 * Serializable per-ticket record that carries the passenger's identity and card, the booking
 * company and department, a price breakdown and over-standard data. Amounts mix BigDecimal fields
 * with strings such as FFullMoney, CFullMoney, YFullMoney and overStandardMoney, so each kind is
 * converted differently. RendorseOverstandardSubmitRequest holds a list of these.
 */
package com.na517.flight.data.res;

import java.io.Serializable;
import java.math.BigDecimal;

public class REndorseTicketInfoBos implements Serializable {
    public String ticketno;
    public String orderid;
    public String tmcname;
    public BigDecimal totalmoney;
    public BigDecimal ticketprice;
    public BigDecimal taxFee;
    public String FFullMoney;
    public String corpname;
    public int CivilServantAuthenTypeID;
    public String corpno;
    public String CardBankName;
    public int cardtype;
    public String CFullMoney;
    public String BudgetUnitName;
    public String birthday;
    public String deptname;
    public String deptno;
    public int identity;
    public BigDecimal itinerarymoney;
    public BigDecimal sellairrax;
    public BigDecimal selloilrax;
    public BigDecimal sellsalesprice;
    public String standardId;
    public String overbookingreason;
    public String overStandardMoney;
    public String userno;
    public String username;
    public BigDecimal insurancemoney;
    /**
     * needinsurance, needitinerary and isoverstandard are int flags rather than booleans.
     */
    public int needinsurance;
    public String passengerphonenum;
    public BigDecimal returnpoint;
    public String passengerindex;
    public String international;
    public String voyageleg;
    public int needitinerary;
    public String StaffNo;
    public int CardBankID;
    public String YFullMoney;
    public int isoverstandard;
    public String overStandardDetailRend;
}
