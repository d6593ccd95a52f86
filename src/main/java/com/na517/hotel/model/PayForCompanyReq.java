/*
 * Public-field payment request: order id, type, account, price, and the company and personal fee
 * split.
 */
package com.na517.hotel.model;

import java.io.Serializable;

public class PayForCompanyReq implements Serializable {
	public String oId;
	public String type;
	public String accout;
	public double companyAdvFee; //公司垫付费用
	public double personPayFee;//个人支付费用
	public double price;
}
