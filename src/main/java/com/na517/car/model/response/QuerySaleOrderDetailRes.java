/*
 * Serializable sale order detail model bound to JSON through fastjson annotations. Most values are
 * private fields with plain getter and setter pairs. A few are public fields with no accessors:
 * the platform logo URL, the department subject codes and the cost centre names. Annotations
 * rename some JSON keys, such as PlatformPictureAddress for the logo and keyID for the order key.
 * They also fix the text form of the two Date fields. Fee lines are carried as an ArrayList of
 * SaleOrderFeeDetailInfoVo that is stored and returned exactly as given.
 */
package com.na517.car.model.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.car.model.SaleOrderFeeDetailInfoVo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

/** 销售订单模型 */
public class QuerySaleOrderDetailRes implements Serializable{

	//出差人手机号
	private String passengerphone;
	//基础姓名
	private String passengername;
	//销售订单状态名称
	private String saleorderstatusname;
	//销售订单
	private String saleorderid;
	//平台图标地址
	@JSONField(name = "PlatformPictureAddress")
	public String platformLogoUrl;
	//司机电话
	private String driverphone;
	//司机名称
	private String drivername;
	//司机头像
	private String driveravatar;
	/**
	 * The JSON key for this value is keyID rather than the Java field name, so renaming the field
	 * in Java does not change the wire format; changing the annotation does.
	 */
	@JSONField(name = "keyID")
	private String saleorderkeyid;
	private String destname;
	/**
	 * City name sits beside the start and destination names; nothing here links or checks them
	 * against each other.
	 */
	private String cityname;

	private String startname;


	/**
	 * Departure time is written and read as four-digit year, month, day, then 24-hour hours,
	 * minutes and seconds; text in any other layout will not match this pattern.
	 */
	@JSONField(format="yyyy-MM-dd HH:mm:ss")
	private Date departuretime;

	/**
	 * Boxed Integer, so it can be null when absent, unlike the primitive int fields in this class;
	 * it has no getter or setter.
	 */
	public Integer deptSubjectCodes;

	/**
	 * Public field with no accessor, like deptSubjectCodes above.
	 */
	public String deptCostCenterNames;

	/**
	 * Numeric office type, paired with the display text in officetypename; the two are set
	 * independently.
	 */
	private int officetype;
	private String officetypename;
	//平台ID
	private String userselectplatid;
	//付款方式
	private int paycycletype;
	//单数
	private int driverordercount;
	//销售订单状态
	private int saleorderstatus;
	//订单平台ID
	private int buyorderplatformid;
	//平台名称
	private String buyorderplatformname;
	//订单价格
	private double ordertotalprice;
	//下单时间
	@JSONField(format="yyyy-MM-dd HH:mm:ss")
	private Date saleordercreatetime;
	
	//开始位置
	private String startaddress;
	//目的
	private String destaddress;
	
	//司机车型
	private String drivercartype;
	//司机证件号
	private String drivercard;
	
	//费用明细
	private ArrayList<SaleOrderFeeDetailInfoVo> listfee;

	public String getPassengerphone() {
		return passengerphone;
	}

	public void setPassengerphone(String passengerphone) {
		this.passengerphone = passengerphone;
	}

	public String getPassengername() {
		return passengername;
	}

	public void setPassengername(String passengername) {
		this.passengername = passengername;
	}

	public String getSaleorderstatusname() {
		return saleorderstatusname;
	}

	public void setSaleorderstatusname(String saleorderstatusname) {
		this.saleorderstatusname = saleorderstatusname;
	}

	public String getSaleorderid() {
		return saleorderid;
	}

	public void setSaleorderid(String saleorderid) {
		this.saleorderid = saleorderid;
	}

	public String getDriverphone() {
		return driverphone;
	}

	public void setDriverphone(String driverphone) {
		this.driverphone = driverphone;
	}

	public String getDrivername() {
		return drivername;
	}

	public void setDrivername(String drivername) {
		this.drivername = drivername;
	}

	public String getDriveravatar() {
		return driveravatar;
	}

	public void setDriveravatar(String driveravatar) {
		this.driveravatar = driveravatar;
	}
	//目的
	public String getDestname() {
		return destname;
	}

	public void setDestname(String destname) {
		this.destname = destname;
	}
	//时间
	public Date getDeparturetime() {
		return departuretime;
	}

	public void setDeparturetime(Date departuretime) {
		this.departuretime = departuretime;
	}
	//开始
	public String getStartname() {
		return startname;
	}

	public void setStartname(String startname) {
		this.startname = startname;
	}

	public String getCityname() {
		return cityname;
	}

	public void setCityname(String cityname) {
		this.cityname = cityname;
	}

	public String getSaleorderkeyid() {
		return saleorderkeyid;
	}

	/**
	 * The parameter is named keyID after the JSON key, but the value lands in saleorderkeyid.
	 */
	public void setSaleorderkeyid(String keyID) {
		this.saleorderkeyid = keyID;
	}

	public int getOfficetype() {
		return officetype;
	}

	/**
	 * Primitive int, so an unset office type reads as 0.
	 */
	public void setOfficetype(int officetype) {
		this.officetype = officetype;
	}

	public String getOfficetypename() {
		return officetypename;
	}

	public void setOfficetypename(String officetypename) {
		this.officetypename = officetypename;
	}
	//请车平台
	public String getUserselectplatid() {
		return userselectplatid;
	}

	public void setUserselectplatid(String userselectplatid) {
		this.userselectplatid = userselectplatid;
	}
	//付款方式
	public int getPaycycletype() {
		return paycycletype;
	}

	/**
	 * Payment cycle type is a bare int code; its allowed values are not defined in this class.
	 */
	public void setPaycycletype(int paycycletype) {
		this.paycycletype = paycycletype;
	}
	//单数
	public int getDriverordercount() {
		return driverordercount;
	}

	/**
	 * Driver order count defaults to 0 when the response omits it.
	 */
	public void setDriverordercount(int driverordercount) {
		this.driverordercount = driverordercount;
	}
	//销售订单状态
	public int getSaleorderstatus() {
		return saleorderstatus;
	}

	public void setSaleorderstatus(int saleorderstatus) {
		this.saleorderstatus = saleorderstatus;
	}
	//平台ID
	public int getBuyorderplatformid() {
		return buyorderplatformid;
	}

	/**
	 * This platform id is an int, while userselectplatid is a String, so the two cannot be
	 * compared directly without conversion.
	 */
	public void setBuyorderplatformid(int buyorderplatformid) {
		this.buyorderplatformid = buyorderplatformid;
	}
	//平台名称
	public String getBuyorderplatformname() {
		return buyorderplatformname;
	}

	public void setBuyorderplatformname(String buyorderplatformname) {
		this.buyorderplatformname = buyorderplatformname;
	}
	//订单价格
	public double getOrdertotalprice() {
		return ordertotalprice;
	}

	/**
	 * Total price as a double that defaults to 0.0; summing fee lines may not equal it exactly
	 * because of binary rounding.
	 */
	public void setOrdertotalprice(double ordertotalprice) {
		this.ordertotalprice = ordertotalprice;
	}
	//下单时间
	public Date getSaleordercreatetime() {
		return saleordercreatetime;
	}

	/**
	 * Here the creation time is a Date governed by the format annotation, not the raw String used
	 * in QueryNoPaySaleOrderRes.
	 */
	public void setSaleordercreatetime(Date saleordercreatetime) {
		this.saleordercreatetime = saleordercreatetime;
	}
	//起点
	public String getStartaddress() {
		return startaddress;
	}

	public void setStartaddress(String startaddress) {
		this.startaddress = startaddress;
	}
	//终点
	public String getDestaddress() {
		return destaddress;
	}

	public void setDestaddress(String destaddress) {
		this.destaddress = destaddress;
	}
	//司机信息
	//车型
	public String getDrivercartype() {
		return drivercartype;
	}

	public void setDrivercartype(String drivercartype) {
		this.drivercartype = drivercartype;
	}
	//证件号
	public String getDrivercard() {
		return drivercard;
	}

	public void setDrivercard(String drivercard) {
		this.drivercard = drivercard;
	}
	//费用明细
	public ArrayList<SaleOrderFeeDetailInfoVo> getListfee() {
		return listfee;
	}

	/**
	 * Keeps the caller's list reference, so later changes to that list show through this object.
	 * The parameter type is ArrayList, not List.
	 */
	public void setListfee(ArrayList<SaleOrderFeeDetailInfoVo> listfee) {
		this.listfee = listfee;
	}
}
