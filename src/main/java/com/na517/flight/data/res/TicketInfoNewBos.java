/*
 * Carries one passenger's ticket data for a flight order: identity and document details,
 * department and company, fares, taxes, insurance and over-standard information, plus two pairs of
 * client-side flags. fastjson reads and writes each annotated field under the JSON key given in
 * its annotation. Fields marked serialize = false are left out whenever the object is written to
 * JSON. Money amounts are BigDecimal, so sums of them stay exact in decimal.
 */
package com.na517.flight.data.res;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.LinkedHashMap;

/**
 * Serializable, so an instance can be passed between Android components in a Bundle or Intent,
 * provided every field value it holds is itself serializable.
 */
public class TicketInfoNewBos implements Serializable {

    /**
     * serialize = false means this flag is never written into JSON produced from this object, so
     * it lives only on the client side.
     */
    @JSONField(serialize = false)
    public boolean autoApply;
    /**
     * Same exclusion as autoApply: kept in memory and left out of any JSON written from this
     * object.
     */
    @JSONField(serialize = false)
    public boolean needApply;

    /**
     * 姓名
     */
    @JSONField(name = "UserName")
    public String username;

    /**
     * 往返合并全价
     */
    @JSONField(name = "CFullMoney")
    public String CFullMoney;

    /**
     * 单程返程全价
     */
    @JSONField(name = "FFullMoney")
    public String FFullMoney;

    /**
     * 往返返程全价
     */
    @JSONField(name = "YFullMoney")
    public String YFullMoney;

    /**
     * TMC用户编号
     */
    @JSONField(name = "UserNo")
    public String userno;
    /**
     * 员工编号
     */
    public String StaffNo;

    /**
     * 0非高管1高管
     */
    public int IsSeniorExecutive;
    /**
     * 职位
     */
    @JSONField(name = "PositionID")
    public String PositionID;

    /**
     * 证件类型 （10:身份证 4:护照 13:港澳通行证 11:台湾通行证）必传 int
     */
    @JSONField(name = "CardType")
    public int cardtype;
    /**
     * 证件类型描述
     */
    @JSONField(name = "CardTypeName")
    public String cardtypename;
    /**
     * 证件号 CardNo 必传 string
     */
    @JSONField(name = "CardNo")
    public String cardno;
    /**
     * 乘机人类型PassengerType int
     */
    @JSONField(name = "PassengerType")
    public int passengertype;
    /**
     * 乘机人类型描述
     */
    @JSONField(name = "PassengerTypeName")
    public String passengertypename;

    /**
     * international	String	国际票标记,0:国内，1默认为国内	国内
     */
    @JSONField(name = "International")
    public String international;
    /**
     * Tax	Decimal	税费构建	50.6
     */
    @JSONField(name = "Tax")
    public BigDecimal taxFee;
    /**
     * oilRax	Decimal	燃油费	50.6
     */
    @JSONField(name = "SellOilrax")
    public BigDecimal selloilrax;

    /**
     * 票价:票面价
     */
    @JSONField(name = "TicketPrice")
    public BigDecimal ticketprice;


    /**
     * Airrax	Decimal	票面总金额	50.6
     */
    @JSONField(name = "SellAirrax")
    public BigDecimal sellairrax;

    /**
     * 保险费用
     */
    @JSONField(name = "InsuranceMoney")
    public BigDecimal insurancemoney;

    /**
     * Has no JSONField annotation, so fastjson uses the Java field name itself as the JSON key.
     */
    public String overStandardDetailTemplate;

    /**
     * A LinkedHashMap keeps entries in insertion order, so iterating over it or serializing it
     * gives the details in the order they were added or parsed.
     */
    @JSONField(name = "OverStandardDetail")
    public LinkedHashMap<String, String> overStandardDetail;

    /**
     * Kept as a String, unlike the BigDecimal price fields, so any arithmetic on it needs an
     * explicit parse first.
     */
    @JSONField(name = "OverStandardMoney")
    public String overStandardMoney;


    /**
     * 票面总金额	50.6
     */
    @JSONField(name = "SellSalesPrice")
    public BigDecimal sellsalesprice;
    /**
     * 手机号码
     */
    @JSONField(name = "PassengerPhoneNum")
    public String passengerphonenum;
    /**
     * 是否需要保险
     */
    @JSONField(name = "NeedInsurance")
    public int needinsurance;
    /**
     * 航班信息
     */
    @JSONField(name = "VoyageLeg")
    public String voyageleg;
    /**
     * 机票单号
     */
    @JSONField(name = "TicketNo")
    public String ticketno = "";
    /**
     * Identity	int	乘客身份	0员工1领导2VIP
     * <p/>
     * 除了1就是不是领导
     */
    @JSONField(name = "Identity")
    public int identity;
    /**
     * 部门编号
     */
    @JSONField(name = "DeptNo")
    public String deptno;
    /**
     * 部门名称
     */
    @JSONField(name = "DeptName")
    public String deptname;
    /**
     * 乘客序号
     */
    @JSONField(name = "PassengerIndex")
    public String passengerindex;
    /**
     * 出差公务 预算单位
     */
    @JSONField(name = "BudgetUnitName")
    public String BudgetUnitName;
    /**
     * 公权证件类型
     */
    @JSONField(name = "CivilServantValidType")
    public int CivilServantAuthenTypeID;
    /**
     * 行程单配送（0:不需要 1:需要）
     */
    @JSONField(name = "NeedItinerary")
    public int needitinerary;
    /**
     * 行程单费用
     */
    @JSONField(name = "ItineraryMoney")
    public BigDecimal itinerarymoney;
    /**
     * TMC公司编号
     */
    @JSONField(name = "TMCNo")
    public String tmcno;
    /**
     * 违规类型
     */
    @JSONField(name = "controlType")
    public Integer ControlType = 0;
    /**
     * Flag -1退票   -2改签    1出票
     */
    @JSONField(name = "flag")
    public int flag;
    /**
     * An int, so it is 0 when the JSON omits it.
     */
    @JSONField(name = "CardBankID")
    public int CardBankID; //证件所在地id(只有身份证类型的卡才需要传)
    @JSONField(name = "CardBankName")
    public String CardBankName; //证件所在地名称(只有身份证类型的卡才需要传)
    /**
     * Stored as text, so turning it into a date is left to the code that reads it.
     */
    @JSONField(name = "BirthDay")
    public String birthday; // 格式 "yyyy-MM-dd"
    /**
     * 是否超标
     */
    @JSONField(name = "IsOverStandard")
    public int isoverstandard;
    /**
     * 标准ID
     */
    @JSONField(name = "StandardId")
    public String standardId;
    /**
     * 企业名称
     */
    @JSONField(name = "CorpName")
    public String corpname;
    /**
     * 企业编号
     */
    @JSONField(name = "CorpNo")
    public String corpno;
    /**
     * TMC名称
     */
    @JSONField(name = "TMCName")
    public String tmcname;
    /**
     * 总金额 	Decimal	总金额
     */
    @JSONField(name = "TotalMoney")
    public BigDecimal totalmoney;
    /**
     * 超标审批原因
     */
    @JSONField(name = "overStandardApprovalID")
    public String overStandardApprovalID;
    /**
     * 申请单号
     */
    @JSONField(name = "ApplyOrderID")
    public String ApplyOrderID;
    /**
     * 订单id
     */
    @JSONField(name = "OrderId")
    public String orderid;
    /**
     * 超标原因
     */
    @JSONField(name = "OverBookingReason")
    public String overbookingreason;
    /**
     * returnpoint	Decimal	返点	34
     */
    @JSONField(name = "ReturnPoint")
    public BigDecimal returnpoint;


    /**
     * Client-only: serialize = false keeps it out of JSON output, and it starts false in every new
     * object.
     */
    @JSONField(serialize = false)
    public boolean isChecked = false; // CheckBox是否选中,用于按钮控制--
    /**
     * Also client-only and starting false; it is tracked separately from isChecked, so the two may
     * hold different values for the same passenger.
     */
    @JSONField(serialize = false)
    public boolean isSelected = false; // 是否选中,用于业务逻辑--
}
