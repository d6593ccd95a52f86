/*
 * Holds one staff record parsed from the unopened-staff query and later copied into
 * account-opening requests; isChecked marks selection and is left out of JSON output.
 */
package com.lanvedor.business.addressBook.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class StaffInfoBo implements Serializable{
	public String staffNO;
	public String name;
	public String englishName;
	public String keyID;
	public String deptName;
	public String namePY;
	public String userNO;
	public String phoneStateCode;
	public String phoneCountry;
	public String phone;
	public String deptNO;
	@JSONField(serialize = false)
	public boolean isChecked;
}
