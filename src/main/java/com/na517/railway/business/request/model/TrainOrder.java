/*
 * Train order body sent under the trainOrder key: amounts, trip, booking user and organisation,
 * passengers and extension data. fastjson writes most fields under their own names, but several go
 * under short keys.
 */
package com.na517.railway.business.request.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.publiccomponent.dynamicGeneration.model.OrderUserExtraInfoDetailLow;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class TrainOrder implements Serializable{

	private static final long serialVersionUID = 1L;

	@JSONField(name = "ticketSumAmount")
	public BigDecimal ticketSumAmount;

	@JSONField(name = "supplyServiceChargeAmount")
	public BigDecimal supplyServiceChargeAmount;

	@JSONField(name = "insureSumAmount")
	public BigDecimal insureSumAmount;

	/**
	 * Starts at 1, so an order built without setting this field is sent with booking source 1.
	 */
	@JSONField(name = "bookingSource")
	public int bookingSource = 1;

	@JSONField(name = "tripType")
	public int tripType;

	@JSONField(name = "trainCode")
	public String trainCode;

	@JSONField(name = "fromStation")
	public String fromStation;

	@JSONField(name = "arriveStation")
	public String arriveStation;

	@JSONField(name = "fromTime")
	public String fromTime;

	@JSONField(name = "arriveTime")
	public String arriveTime;

	@JSONField(name = "travelTime")
	public String travelTime;

	/**
	 * The JSON key is "a1", not the field name. Renaming the field leaves the wire key unchanged;
	 * only the annotation decides it.
	 */
	@JSONField(name = "a1")
	public String seatInformation;

	@JSONField(name = "a2")
	public String a2;

	/**
	 * Sent under the key "a3".
	 */
	@JSONField(name = "a3")
	public String payDeadLineTime;

	public String operatorId;

	public String operatorName;

	@JSONField(name = "orderID")
	public String orderID;

	@JSONField(name = "bookingUserName")
	public String bookingUserName;

	@JSONField(name = "bookingUserNo")
	public String bookingUserNo;

	@JSONField(name = "bookingUserCorpNo")
	public String bookingUserCorpNo;

	@JSONField(name = "bookingUserCorpName")
	public String bookingUserCorpName;

	@JSONField(name = "bookingUserDeptNo")
	public String bookingUserDeptNo;

	@JSONField(name = "bookingUserDeptName")
	public String bookingUserDeptName;

	@JSONField(name = "bookingUserTMCNo")
	public String bookingUserTMCNo;

	@JSONField(name = "bookingUserTMCName")
	public String bookingUserTMCName;

	@JSONField(name = "bookingStaffNo")
	public String bookingStaffNo;

	/**
	 * Sent under the key "a4".
	 */
	@JSONField(name = "a4")
	public String limitSameApply;

	public int orderFlag;

	@JSONField(name = "passengerList")
	public List<TrainPassenger> passengerList;

	@JSONField(name = "trainOrderExtend")
	public TrainOrderExtend trainOrderExtend;

	public List<OrderUserExtraInfoDetailLow> orderUserExtraInfoDetail; // 订单下拓展信息
	public String ticketRule; // 出发城市|到达城市
}
