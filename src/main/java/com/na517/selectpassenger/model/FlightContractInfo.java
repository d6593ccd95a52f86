/*
 * Holds one contract record, mapped to JSON by fastjson under the keys in its annotations; it has
 * no behavior.
 */
package com.na517.selectpassenger.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 协议信息，机票返回
 */
public class FlightContractInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Unlike the capitalized keys below, this key is lower camel case, staffNo, and must match the
	 * JSON exactly.
	 */
	@JSONField(name = "staffNo")
	public String staffNo;

	/**
	 * 协议主键
	 */
	@JSONField(name = "KeyID")
	public String KeyID;
	/**
	 * 承运公司编码
	 */
	@JSONField(name = "TMCNo")
	public String TMCNo;
	/**
	 * 承运公司名称
	 */
	@JSONField(name = "TMCName")
	public String TMCName;
	/**
	 * 客户公司编码
	 */
	@JSONField(name = "EnterpriseNumber")
	public String EnterpriseNumber;
	/**
	 * 客户公司名称
	 */
	@JSONField(name = "EnterpriseName")
	public String EnterpriseName;
	/**
	 * 商务联系人
	 */
	@JSONField(name = "CommonContactName")
	public String CommonContactName;
	/**
	 * 商务联系邮箱
	 */
	@JSONField(name = "CommonContactEmail")
	public String CommonContactEmail;
	/**
	 * 商务联系电话
	 */
	@JSONField(name = "CommonContactPhone")
	public String CommonContactPhone;
	/**
	 * 用户编号
	 */
	@JSONField(name = "UserNo")
	public String UserNo;

}
