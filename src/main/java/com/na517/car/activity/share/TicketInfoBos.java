/*
 * Holds one passenger's ticket details as exchanged with the server through fastjson, where each
 * @JSONField name sets the JSON key and often differs in case from the Java field. Money amounts
 * use BigDecimal so values stay exact, while some price-like figures, such as the full-fare
 * discounts, are kept as strings. Two flags are excluded from serialization and hold only local
 * selection state.
 */
package com.na517.car.activity.share;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.LinkedHashMap;

/**
 * 机票主要信息
 *
 * 性别、成人--儿童/婴儿，国内/国际，是否购买保险，是否购买行程单等信息；
 *
 * 姓名， 证件类型，证件号，性别，身份，机构，人员 编号，职位编号，购票类型，手机号，生日，购买保险信息等；
 */

public class TicketInfoBos implements Serializable {
	@JSONField(name = "UserNo")
	public String userno;       //用户编号
	@JSONField(name = "UserName")
	public String username;     //用户姓名
	@JSONField(name = "CardType")
	public int cardtype;        //证件类型
	@JSONField(name = "CardNo")
	public String cardno;       //证件号
	@JSONField(name = "Identity")
	public int identity;            //性别: 1：表示男 2：表示女
	@JSONField(name = "CorpNo")
	public String corpno;       //机构编号
	@JSONField(name = "CorpName")
	public String corpname;     //机构名称
	@JSONField(name = "DeptNo")
	public String deptno;       //部门编号
	@JSONField(name = "DeptName")
	public String deptname;     //部门名称
	@JSONField(name = "IsOverStandard")
	public int isoverstandard;  //是否超标
	public String StaffNo;      //员工编号
	@JSONField(name = "PositionID")
	public String PositionID;   //职位ID
	@JSONField(name = "CardTypeName")
	public String cardtypename; //证件名称
	@JSONField(name = "TMCNo")
	public String tmcno;        //TMC编号
	@JSONField(name = "TMCName")
	public String tmcname;      //TMC名称
	public int IsSeniorExecutive;   //是否高管
	@JSONField(name = "YFullMoney")
	public String YFullMoney;       //Y舱全价折扣
	@JSONField(name = "CFullMoney")
	public String CFullMoney;       //C舱全价折扣
	@JSONField(name = "FFullMoney")
	public String FFullMoney;       //F舱全价折扣
	@JSONField(name = "BudgetUnitName")
	public String BudgetUnitName;   //预算单位名称
	@JSONField(name = "CardBankID")
	public int CardBankID;      //证件银行ID
	@JSONField(name = "CardBankName")
	public String CardBankName; //证件银行名称
	/**
	 * The JSON key CivilServantValidType differs from the field name, so search by the key when
	 * tracing server data to this field.
	 */
	@JSONField(name = "CivilServantValidType")
	public int CivilServantAuthenTypeID;    //白执卡状态 1本人有白执卡 2其他人有 3 6连锁有 5 均没有
	@JSONField(name = "PassengerType")
	public int passengertype;       //购票类型
	@JSONField(name = "PassengerTypeName")
	public String passengertypename;//购票类型名

	@JSONField(name = "PassengerIndex")
	public String passengerindex;   //乘机人索引

	@JSONField(name = "PassengerPhoneNum")
	public String passengerphonenum;//乘机人手机

	@JSONField(name = "BirthDay")
	public String birthday;         //出生年月{1991 - 01 - 01}
	@JSONField(name = "NeedInsurance")
	public int needinsurance;        //是否购买保险
	/**
	 * Absent amounts stay null, so any arithmetic on these BigDecimal fields needs a null check
	 * first.
	 */
	@JSONField(name = "InsuranceMoney")
	public BigDecimal insurancemoney;//保险金额

	@JSONField(name = "NeedItinerary")
	public int needitinerary;         //是否购买行程单
	@JSONField(name = "ItineraryMoney")
	public BigDecimal itinerarymoney; //行程单金额

	@JSONField(name = "International")
	public String international;      //是否国内
	@JSONField(name = "TicketPrice")
	public BigDecimal ticketprice;    //机票票价

	@JSONField(name = "Tax")
	public BigDecimal taxFee;         //机票税费
	@JSONField(name = "SellAirrax")
	public BigDecimal sellairrax;     //机建费
	@JSONField(name = "SellOilrax")
	public BigDecimal selloilrax;     //燃油费
	@JSONField(name = "SellSalesPrice")
	public BigDecimal sellsalesprice; //机票销售价

	@JSONField(name = "TotalMoney")
	public BigDecimal totalmoney;     //订单总价

	/**
	 * 0:红色种类
	 1:黄色种类
	 2:绿色种类
	 3:全部种类
	 */
	@JSONField(name = "controlType")
	public Integer ControlType = 0;       //红黄绿牌控制条件

	@JSONField(name = "OrderId")
	public String orderid;               //订单号ID
	/**
	 * Defaults to an empty string, so a missing TicketNo reads as "" while other absent strings
	 * stay null.
	 */
	@JSONField(name = "TicketNo")
	public String ticketno = "";               //车票号

	@JSONField(name = "ApplyOrderID")
	public String ApplyOrderID;          //申请单号

	@JSONField(name = "StandardId")
	public String standardId;            //超标ID

	/**
	 * LinkedHashMap keeps the over-standard entries in the order they were parsed.
	 */
	@JSONField(name = "OverStandardDetail")
	public LinkedHashMap<String, String> overStandardDetail;//超标详细
	@JSONField(name = "OverStandardMoney")
	public String overStandardMoney;         //超标金额

	@JSONField(name = "OverBookingReason")
	public String overbookingreason;     //超标解释

	/**
	 * serialize = false keeps this flag out of the JSON that fastjson writes; parsing can still
	 * set it.
	 */
	@JSONField(serialize = false)
	public boolean isChecked = false;

	/**
	 * Same as isChecked: local state only, not written by fastjson.
	 */
	@JSONField(serialize = false)
	public boolean isSelected = false;

	@JSONField(name = "ReturnPoint")
	public BigDecimal returnpoint;    //机票返点

	@JSONField(name = "VoyageLeg")
	public String voyageleg;          //航段信息

}
