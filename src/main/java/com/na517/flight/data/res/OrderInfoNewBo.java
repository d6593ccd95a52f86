/*
 * The order-level summary inside an order-detail response: PNR, route, times, payment, mailing,
 * booking and operator identity, and money totals. fastjson binds each annotated field from the
 * key in its @JSONField. The keys mix PascalCase, camelCase and lower case, so each must be copied
 * exactly. Fields without an annotation use their Java names. Amounts are split between BigDecimal
 * and double fields, so totals built from both need an explicit conversion.
 * OrderDetailNewBean.getReimburseData reads the recipient, post address, express fee,
 * dispatch-type name and distributionType from here.
 */
package com.na517.flight.data.res;

import com.alibaba.fastjson.annotation.JSONField;

import java.math.BigDecimal;

public class OrderInfoNewBo extends BaseBean {

    @JSONField(name = "PNR")
    public String pnr;

    @JSONField(name = "PayType")
    public int paytype;

    @JSONField(name = "FlightNos")
    public String flightnos;

    @JSONField(name = "VoyageLeg")
    public String voyageleg;

    @JSONField(name = "TakeOffTime")
    public String takeofftime;

    @JSONField(name = "PostAddress")
    public String postaddress;

    /**
     * One of the BigDecimal totals; it stays null when the key is absent, while the double totals
     * below fall back to 0.0.
     */
    @JSONField(name = "AirraxTotalMoney")
    public BigDecimal airraxtotalmoney;

    @JSONField(name = "ItineraryTotalMoney")
    public BigDecimal itinerarytotalmoney;//行程单总计

    @JSONField(name = "TicketTotalMoney")
    public BigDecimal tickettotalmoney;//票价总计

    /**
     * Read by getReimburseData through String.valueOf, so a missing value shows as the text
     * "null", and 30.00 keeps its scale as "30.00".
     */
    @JSONField(name = "ItineraryExpressMoney")
    public BigDecimal itineraryexpressmoney;//快递费用

    /**
     * A double, so a value such as 0.1 carries binary rounding; convert it with BigDecimal.valueOf
     * before mixing it with the BigDecimal totals.
     */
    @JSONField(name = "totalmoney")
    public double totalmoney;//原价

    @JSONField(name = "salesprice")
    public double SalesPrice;//销售价

    @JSONField(name = "PassengerCount")
    public int passengercount;//乘机人数

    @JSONField(name = "RecipientName")
    public String recipientname;//收件人

    @JSONField(name = "RecipientPhoneNum")
    public String recipientphonenum;//收件人电话

    /**
     * An int that reads 0 when the key is missing, which is outside the listed codes.
     */
    @JSONField(name = "OrderType")
    public int ordertype;//旅行类型（1单程 2往返 3 多程(包括联程)）

    @JSONField(name = "PurchaseDeptId")
    public String purchasedeptid;

    @JSONField(name = "LargeCustomerNum")
    public String largecustomernum;

    @JSONField(name = "ApplyOederId")
    public String applyoederid;

    @JSONField(name = "budgetControlType")
    public int budgetControlType;

    @JSONField(name = "budgetOverReason")
    public String budgetOverReason;

    @JSONField(name = "IsStandardRule")
    public int isstandardrule;

    @JSONField(name = "TicketChannelTypeName")
    public String ticketchanneltypename;

    @JSONField(name = "BigPNR")
    public String bigpnr;

    /**
     * getReimburseData maps 0, 1 and 2 to its type labels, and any other value leaves that label
     * unset.
     */
    @JSONField(name = "distributionType")
    public int distributionType;

    @JSONField(name = "OutTicketTime")
    public String outtickettime;

    @JSONField(name = "ItineraryDispatchTypeID")
    public int itinerarydispatchtypeid;

    @JSONField(name = "ItineraryDispatchTypeName")
    public String itinerarydispatchtypename;

    @JSONField(name = "OrderTypeName")
    public String ordertypename;

    @JSONField(name = "OrderDisplayName")
    public String orderdisplayname;

    @JSONField(name = "VoyageType")
    public String voyagetype;

    @JSONField(name = "VoyageTypeName")
    public String voyagetypename;

    @JSONField(name = "TravelTypeName")
    public String traveltypename;

    @JSONField(name = "BookingSourceName")
    public String bookingsourcename;

    @JSONField(name = "PayTime")
    public String paytime;

    @JSONField(name = "CreateOrderTime")
    public String createordertime;

    @JSONField(name = "BookingUserNo")
    public String bookinguserno;

    @JSONField(name = "BookingUserName")
    public String bookingusername;

    @JSONField(name = "OperatorUserNo")
    public String operatoruserno;

    @JSONField(name = "OperatorUserName")
    public String operatorusername;

    @JSONField(name = "BookingUserTMCNo")
    public String bookingusertmcno;

    @JSONField(name = "BookingUserTMCName")
    public String bookingusertmcname;

    @JSONField(name = "BookingUserDeptNo")
    public String bookinguserdeptno;

    @JSONField(name = "BookingUserDeptName")
    public String bookinguserdeptname;

    @JSONField(name = "BookingUserCorpNo")
    public String bookingusercorpno;

    @JSONField(name = "BookingUserCorpName")
    public String bookingusercorpname;

    @JSONField(name = "OperatorCorpNo")
    public String operatorcorpno;

    @JSONField(name = "OperatorCorpName")
    public String operatorcorpname;

    @JSONField(name = "OperatorDeptNo")
    public String operatordeptno;

    @JSONField(name = "OperatorDeptName")
    public String operatordeptname;

    /**
     * A numeric display id, read from a different key than the string orderid below.
     */
    @JSONField(name = "OrderDisplayID")
    public int orderdisplayid;

    @JSONField(name = "orderid")
    public String orderid;

    @JSONField(name = "TravelType")
    public int traveltype;//旅行方式：1国内 2国际

    @JSONField(name = "BookingSource")
    public int bookingsource;// 1APP，2WEB

    @JSONField(name = "buildfee")
    public BigDecimal BuildFee;

    @JSONField(name = "fuelfee")
    public BigDecimal FuelFee;

    /**
     * A double, although the neighbouring BuildFee and FuelFee are BigDecimal.
     */
    @JSONField(name = "ServiceFee")
    public double servicefee;

    @JSONField(name = "TicketChannelType")
    public int ticketchanneltype;

    @JSONField(name = "PayPoundage")
    public BigDecimal paypoundage;

    @JSONField(name = "TicketType")
    public int tickettype;

    @JSONField(name = "IsSelfCarrierTicket")
    public int isselfcarrierticket;

    /**
     * No annotation, so it binds under its Java name, TravelSubjectID.
     */
    public int TravelSubjectID;

    @JSONField(name = "PurchaseAccount")
    public String purchaseaccount;

    @JSONField(name = "purchaseName")
    public String purchasename;

    @JSONField(name = "InsuranceTotalMoney")
    public BigDecimal insurancetotalmoney;

    @JSONField(name = "AllPayMoney")
    public double allpaymoney;

    @JSONField(name = "passengers")
    public String passengers;

    /**
     * A nested object that stays null when the key is absent.
     */
    @JSONField(name = "CostCenter")
    public CostCenter costCenter;
    @JSONField(name = "LinkMan")
    public String linkman;
    @JSONField(name = "LinkPhone")
    public String linkphone;
    @JSONField(name = "LinkEmail")
    public String linkemail;


    @JSONField(name = "OilraxTotalMoney")
    public BigDecimal oilraxtotalmoney;

    @JSONField(name = "serviceShowStatus")
    public int serviceShowStatus;

    @JSONField(name = "flightType")
    public int FlightType;

    @JSONField(name = "serviceShowStatusDesc")
    public String serviceShowStatusDesc;

    @JSONField(name = "UnStandardRule")
    public String unstandardrule;

    /**
     * This field and the three below have no annotation and bind by their Java names.
     */
    public String ServiceProviderID;//非自营供应商id

    public String ServiceProviderName;//非自营供应商名称

    public String SupplyId; //权益供应商id

    public String SupplyName;//权益供应商名称

    /**
     * A boxed Integer, so null means the key was absent, while the int fields here default to 0.
     */
    public Integer VoucherDemandType;
}
