/*
 * Queries frequent passengers for a staff member within a TMC and company. It carries paging,
 * business, travel and scope filters and the booker's details. JSON keys mix cases (StaffID,
 * busiType, PageIndex), and each must match its annotation exactly. BusiType starts at 1, and the
 * other int fields start at 0.
 */
package com.na517.selectpassenger.model.request;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.selectpassenger.model.StaffTMCInfo;

import java.io.Serializable;

public class FrequentPassengerRequest implements Serializable{
	/**
	 * A fixed version id keeps Java serialization compatible when this class is rebuilt.
	 */
	private static final long serialVersionUID = 1L;

	@JSONField(name = "StaffID")
	public String StaffID;
	
	@JSONField(name = "TMCID")
	public String TMCID;
		
	@JSONField(name = "CompanyID")
	public String CompanyID;

	//业务类型（机票）
	@JSONField(name = "busiType")
	public int BusiType = 1;
	/** 
	 * TravelerFlag = 2 用来判断暂时为过滤虚假乘机人
	 * 接收到此字段后只对过滤虚假乘机人有意义 其他字段没有意义 
	 * 比如现在搜索条件SearchCondition非空，即使传了此字段无效
	 * 慎重使用 */
	@JSONField(name = "TravelerFlag")
	public int TravelerFlag;
	//页号
	@JSONField(name = "PageIndex")
	public int PageIndex;
	//行数
	@JSONField(name = "PageSize")
	public int PageSize;
	//是否需要查询常旅程序 1:需要查询, 0:不需要查询
	@JSONField(name = "isNeedFrequentTraveler")
	public int IsNeedFrequentTraveler;
	
	/**
	 * 行程类型 0因公，1因私
	 */
	@JSONField(name = "travelType")
	public int TravelType;
	
	/**
	 * 是否查询所有人(0:查询部门人;1查询全公司)    默认值0
	 */
	@JSONField(name = "allUserOrDeptUser")
	public int AllUserOrDeptUser;
	
	/**
	 * 出差人信息
	 */
	@JSONField(name = "bookingUserInfo")
	public StaffTMCInfo BookingUserInfo;
	/**
	 * 部门Id
	 */

	@JSONField(name = "deptNo")
	public String deptNo;
}
