package com.na517.railway.business.request.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * Extension data sent under TrainOrder's trainOrderExtend key: contact details, an account name
 * and password, insurance, delivery and invoice addresses, plus purchase platform and travel type.
 */
public class TrainOrderExtend implements Serializable {

	private static final long serialVersionUID = 1L;

	@JSONField(name = "b5")
	public String b5;

	@JSONField(name = "wzExt")
	public int wzExt;

	@JSONField(name = "wzExtName")
	public String wzExtName;

	@JSONField(name = "linkName")
	public String linkName;

	@JSONField(name = "linkPhone")
	public String linkPhone;

	@JSONField(name = "userName")
	public String userName;

	@JSONField(name = "userPassword")
	public String userPassword;

	public int hasInsure;

	public String insurePID;

	public int postType;

	public String paperAddress;

	public String bxInvoiceAddress;

	public int BuyPlatform; // 购票平台来源
	public String extraInfo; // 出行类型
}
