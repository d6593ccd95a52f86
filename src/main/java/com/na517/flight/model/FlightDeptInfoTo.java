/*
 * One department and position entry for an employee, read with fastjson and also
 * Java-serializable; FlightEntAndTmcShortInfo keeps a list of these.
 */
package com.na517.flight.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 企业部门信息
 */
public class FlightDeptInfoTo implements Serializable {
	/**
	 * A fixed version id lets Java-serialized instances be read back as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	@JSONField(name = "deptNO")
	public String deptNO; // 部门代号

	@JSONField(name = "deptName")
	public String deptName; // 部门名称

	@JSONField(name = "positionNO")
	public String positionNO; // 职位代号

	@JSONField(name = "positionName")
	public String positionName; // 职位名称

	@JSONField(name = "staffNo")
	public String staffNo; // 员工编号
}
