/*
 * One passenger ticket in an endorsement order: identity and document fields, company and dept,
 * insurance and itinerary choices, and the ticket's money breakdown.
 */
package com.lanvedor.business.response.model;

import java.io.Serializable;
import java.math.BigDecimal;

public class REndorseTicketInfoBos implements Serializable {
    public String BudgetUnitName;
    public String CFullMoney;
    public int CardBankID;
    public String CardBankName;
    public int CivilServantAuthenTypeID;
    public String FFullMoney;
    public String StaffNo;
    public String YFullMoney;
    public String birthday;
    public int cardtype;
    public String corpname;
    public String corpno;
    public String deptname;
    public String deptno;
    public int identity;
    /**
     * Amounts mix types: most are BigDecimal, but CFullMoney, FFullMoney, YFullMoney and
     * overStandardMoney are strings and need parsing before any sum.
     */
    public BigDecimal insurancemoney;
    public String international;
    /**
     * isoverstandard, needinsurance and needitinerary are int flags that read 0 when unset.
     */
    public int isoverstandard;
    public BigDecimal itinerarymoney;
    public int needinsurance;
    public int needitinerary;
    public String orderid;
    public String overStandardDetailRend;
    public String overStandardMoney;
    public String overbookingreason;
    public String passengerindex;
    public String passengerphonenum;
    public BigDecimal returnpoint;
    public BigDecimal sellairrax;
    public BigDecimal selloilrax;
    public BigDecimal sellsalesprice;
    public String standardId;
    public BigDecimal taxFee;
    public String ticketno;
    public BigDecimal ticketprice;
    public String tmcname;
    public BigDecimal totalmoney;
    public String username;
    public String userno;
    public String voyageleg;
}
