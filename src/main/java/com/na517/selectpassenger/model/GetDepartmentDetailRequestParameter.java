/*
 * Request body for a department detail query, written by fastjson under the lower camel keys in
 * the annotations.
 */
package com.na517.selectpassenger.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class GetDepartmentDetailRequestParameter implements Serializable {
	private static final long serialVersionUID = 1L;

	/** 部门编码 */
	@JSONField(name = "deptNo")
	public String DeptNo;
	/** 预订人信息 */
	@JSONField(name = "bookingUserInfo")
	public StaffTMCInfo BookingUserInfo;
	/**
	 * 部门员工类型
	 * 取值：1<本部门员工>,2<所有员工>
	 */
	@JSONField(name = "allUserOrDeptUser")
	public int AllUserOrDeptUser;
	/**
	 * Integer rather than int, so the value can be left null; fastjson by default leaves null
	 * fields out of the JSON it writes.
	 */
	@JSONField(name = "isNeedContractInfo")
	public Integer IsNeedContractInfo;
	@JSONField(name = "travelType")
	/**
	 * 取值：0<航班>,1<机票>
	 */
	public Integer TravelType;
}
