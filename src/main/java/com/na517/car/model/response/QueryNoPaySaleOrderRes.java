/*
 * Serializable holder for one unpaid sale order as returned in a query response. It has fifteen
 * private fields, each with a setter and getter pair that only stores or returns the value, with
 * no validation, conversion or defaults. Unlike the detail response model, the creation time here
 * stays a String and nothing parses it. Primitive fields read 0 or 0.0 until a setter or
 * deserializer fills them, so a caller cannot tell a missing value from a real zero.
 */
package com.na517.car.model.response;

import java.io.Serializable;

/** 未支付类型订单 */
public class QueryNoPaySaleOrderRes implements Serializable {
	/**
	 * Record key, kept apart from the human-facing order number in saleorderid; both are plain
	 * strings and neither is checked.
	 */
	private String keyid;
	private String saleorderid;
	/**
	 * Creation time is kept as text exactly as received, so any formatting or parsing falls to the
	 * caller.
	 */
	private String saleordercreatetime;
	/**
	 * Platform id is a primitive int, so an absent value reads as 0 rather than null.
	 */
	private int buyorderplatformid;
	private String buyorderplatformname;
	private String destaddress;
	private String drivercard;
	private String drivercartype;
	private String drivername;
	/**
	 * Total price as a double, defaulting to 0.0 when never set; binary floating point can show
	 * rounding in sums.
	 */
	private double ordertotalprice;
	private String passengername;
	private String passengerphone;
	/**
	 * Numeric status code; the readable label travels separately in saleorderstatusname, and
	 * nothing here keeps the two in step.
	 */
	private int saleorderstatus;
	private String saleorderstatusname;
	private String startaddress;


	public void setKeyid(String keyid) {
		this.keyid = keyid;
	}

	public String getKeyid() {
		return keyid;
	}

	public void setSaleorderid(String saleorderid) {
		this.saleorderid = saleorderid;
	}

	public String getSaleorderid() {
		return saleorderid;
	}

	public void setSaleordercreatetime(String saleordercreatetime) {
		this.saleordercreatetime = saleordercreatetime;
	}

	public String getSaleordercreatetime() {
		return saleordercreatetime;
	}

	public void setBuyorderplatformid(int buyorderplatformid) {
		this.buyorderplatformid = buyorderplatformid;
	}

	public int getBuyorderplatformid() {
		return buyorderplatformid;
	}

	public void setBuyorderplatformname(String buyorderplatformname) {
		this.buyorderplatformname = buyorderplatformname;
	}

	public String getBuyorderplatformname() {
		return buyorderplatformname;
	}

	public void setDestaddress(String destaddress) {
		this.destaddress = destaddress;
	}

	public String getDestaddress() {
		return destaddress;
	}

	public void setDrivercard(String drivercard) {
		this.drivercard = drivercard;
	}

	public String getDrivercard() {
		return drivercard;
	}

	public void setDrivercartype(String drivercartype) {
		this.drivercartype = drivercartype;
	}

	public String getDrivercartype() {
		return drivercartype;
	}

	public void setDrivername(String drivername) {
		this.drivername = drivername;
	}

	public String getDrivername() {
		return drivername;
	}

	public void setOrdertotalprice(double ordertotalprice) {
		this.ordertotalprice = ordertotalprice;
	}

	public double getOrdertotalprice() {
		return ordertotalprice;
	}

	public void setPassengername(String passengername) {
		this.passengername = passengername;
	}

	public String getPassengername() {
		return passengername;
	}

	public void setPassengerphone(String passengerphone) {
		this.passengerphone = passengerphone;
	}

	public String getPassengerphone() {
		return passengerphone;
	}

	public void setSaleorderstatus(int saleorderstatus) {
		this.saleorderstatus = saleorderstatus;
	}

	public int getSaleorderstatus() {
		return saleorderstatus;
	}

	public void setSaleorderstatusname(String saleorderstatusname) {
		this.saleorderstatusname = saleorderstatusname;
	}

	public String getSaleorderstatusname() {
		return saleorderstatusname;
	}

	public void setStartaddress(String startaddress) {
		this.startaddress = startaddress;
	}

	public String getStartaddress() {
		return startaddress;
	}
}
