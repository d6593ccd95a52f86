/*
 * Serializable per-ticket record that holds the passenger, the booking company, department and
 * user, card and bank data, price parts as BigDecimal, and over-standard flags and detail.
 * isChecked is a boolean kept beside the data fields.
 */
package com.na517.flight.data.res;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.LinkedHashMap;

public class TicketInfoBos implements Serializable {
    public String ApplyOrderID;
    public String orderid;
    public String ticketno;
    public int isoverstandard;
    /**
     * ControlType is a boxed Integer and may be null, while isoverstandard is a primitive int that
     * defaults to 0.
     */
    public Integer ControlType;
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
    public int passengertype;
    public String passengertypename;
    public int identity;
    public int cardtype;
    public String cardtypename;
    public String cardno;
    public String birthday;
    public BigDecimal sellsalesprice;
    public BigDecimal selloilrax;
    public BigDecimal sellairrax;
    public BigDecimal totalmoney;
    public BigDecimal ticketprice;
    public int IsSeniorExecutive;
    public String StaffNo;
    public BigDecimal taxFee;
    public int CivilServantAuthenTypeID;
    public int CardBankID;
    public String CardBankName;
    public String BudgetUnitName;
    public String PositionID;
    /**
     * LinkedHashMap keeps the detail entries in insertion order when they are iterated.
     */
    public LinkedHashMap<String, String> overStandardDetail;
    public boolean isChecked;
}
