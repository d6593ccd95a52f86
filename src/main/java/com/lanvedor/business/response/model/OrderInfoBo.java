/*
 * Order header: booking user, operator, contact, delivery address, cost center, money fields and
 * int type codes.
 */
package com.lanvedor.business.response.model;

import com.na517.flight.data.res.CostCenter;

import java.io.Serializable;
import java.math.BigDecimal;

public class OrderInfoBo implements Serializable {
    public String ServiceProviderID;
    /**
     * Money uses three types here: allpaymoney and servicefee are double, itinerarytotalmoney is a
     * nullable Double and itineraryexpressmoney is BigDecimal, so sums across them need conversion
     * and a null check.
     */
    public double allpaymoney;
    public String bookingusercorpname;
    public String bookingusercorpno;
    public String bookinguserdeptname;
    public String bookinguserdeptno;
    public String bookingusername;
    public String bookinguserno;
    public String bookingusertmcname;
    public String bookingusertmcno;
    /**
     * Java serialization of this object also serializes a non-null costCenter, so its type must
     * stay Serializable for that to work.
     */
    public CostCenter costCenter;
    public int itinerarydispatchtypeid;
    public String itinerarydispatchtypename;
    public BigDecimal itineraryexpressmoney;
    public Double itinerarytotalmoney;
    public String linkman;
    public String linkphone;
    public String operatorcorpname;
    public String operatorcorpno;
    public String operatordeptname;
    public String operatordeptno;
    public String operatorusername;
    public String operatoruserno;
    public int orderdisplayid;
    public String orderdisplayname;
    public String orderid;
    public int ordertype;
    public String outtickettime;
    public String postaddress;
    public String recipientname;
    public String recipientphonenum;
    public double servicefee;
    public int ticketchanneltype;
    public int tickettype;
}
