/*
 * Public-field personal payment request: the company request's fields plus ver, with both fees as
 * nullable Doubles.
 */
package com.na517.hotel.model;

import java.io.Serializable;

/**
 * 个人付款
 *
 */
public class PayForPersonalReq implements Serializable {
	public String oId;
	public String ver;
	public String type;
	public Double companyAdvFee,//公司垫付费用
	personPayFee;//个人支付费用
	public String accout;
	public double price;
}
