/*
 * Response model for a sale order that is waiting for a car to be dispatched. It extends
 * BaseCarModel and adds the sale order and buy order identifiers, the platform, a suggested price,
 * and driver details. All added fields are private, each with a getter and setter that only store
 * or return the value. Driver position is held as separate latitude and longitude doubles.
 */
package com.na517.car.model.response;

import com.na517.car.model.bean.BaseCarModel;

/** 等待派车响应模型 */
public class QueryWaitBuyRes extends BaseCarModel {
	
	//销售单
	private String saleorderkeyid;
	/**
	 * Order number, held apart from saleorderkeyid; the buy order below likewise has both an id
	 * and a key id.
	 */
	private String saleorderid;
	/**
	 * Creation time stays a String with no parsing or format rule applied.
	 */
	private String saleordercreatetime;
	//请车平台
	private int buyorderplatformid;
	//请车平台名称
	private String buyorderplatformname;
	//建议金额
	private int estimateprice;
	//司机纬度
	private double driverlat;
	//司机等级
	private int driverlevel;
	//司机经度
	private double driverlng;
	//司机证件号
	private String drivercard;
	//司机车型
	private String drivercartype;
	//购买单号keyID
	private String buyorderkeyid;
	//购买单号
	private String buyorderid;
	

	public String getSaleorderid() {
		return saleorderid;
	}

	public void setSaleorderid(String saleorderid) {
		this.saleorderid = saleorderid;
	}

	public String getSaleorderkeyid() {
		return saleorderkeyid;
	}

	public void setSaleorderkeyid(String saleorderkeyid) {
		this.saleorderkeyid = saleorderkeyid;
	}

	public String getSaleordercreatetime() {
		return saleordercreatetime;
	}

	public void setSaleordercreatetime(String saleordercreatetime) {
		this.saleordercreatetime = saleordercreatetime;
	}

	public String getBuyorderid() {
		return buyorderid;
	}

	public void setBuyorderid(String buyorderid) {
		this.buyorderid = buyorderid;
	}

	public String getBuyorderkeyid() {
		return buyorderkeyid;
	}

	public void setBuyorderkeyid(String buyorderkeyid) {
		this.buyorderkeyid = buyorderkeyid;
	}

	public int getBuyorderplatformid() {
		return buyorderplatformid;
	}

	public void setBuyorderplatformid(int buyorderplatformid) {
		this.buyorderplatformid = buyorderplatformid;
	}

	public String getBuyorderplatformname() {
		return buyorderplatformname;
	}

	public void setBuyorderplatformname(String buyorderplatformname) {
		this.buyorderplatformname = buyorderplatformname;
	}

	public String getDrivercard() {
		return drivercard;
	}

	public void setDrivercard(String drivercard) {
		this.drivercard = drivercard;
	}

	public String getDrivercartype() {
		return drivercartype;
	}

	public void setDrivercartype(String drivercartype) {
		this.drivercartype = drivercartype;
	}

	/**
	 * Latitude alone; a usable position needs getDriverlng as well, and both read 0.0 when unset.
	 */
	public double  getDriverlat() {
		return driverlat;
	}

	public void setDriverlat(double driverlat) {
		this.driverlat = driverlat;
	}

	/**
	 * Driver level is an int code defaulting to 0; its scale is not defined here.
	 */
	public int getDriverlevel() {
		return driverlevel;
	}

	public void setDriverlevel(int driverlevel) {
		this.driverlevel = driverlevel;
	}

	public double  getDriverlng() {
		return driverlng;
	}

	public void setDriverlng(double driverlng) {
		this.driverlng = driverlng;
	}

	/**
	 * The suggested amount is an int, so it cannot carry fractions, unlike the double totals in
	 * the other order models.
	 */
	public int getEstimateprice() {
		return estimateprice;
	}

	public void setEstimateprice(int estimateprice) {
		this.estimateprice = estimateprice;
	}
	
	
	
}
