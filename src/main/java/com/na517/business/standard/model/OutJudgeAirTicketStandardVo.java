package com.na517.business.standard.model;

import java.io.Serializable;
import java.util.List;

/**
 * 校验机票差标的输出
 * state = 0未超标， = 1全部超标，  = 2部分超标
 * isOpen = 0未开启审批流，= 1开启审批流，= 2少部分人开启审批流
 * isOver = 0不可以超标，=1可以超标，当不是自定义差标的时候，永远是0
 *
 */
public class OutJudgeAirTicketStandardVo implements Serializable{

	public List<AirTicketStandardOverVo> airTicketStandardOverVos;//差标对象
	public String dialogMsg;//弹出框提示信息

	public Integer state;//0未超标， = 1全部超标，  = 2部分超标
	public Integer isOpen;//0未开启审批流，= 1开启审批流，= 2少部分人开启审批流
	public Integer isOver;//,=1,2,3 当不是自定义差标的时候，永远是0
	/**
	 * This is a boxed Integer with no initializer, so it is null until assigned. Readers must
	 * handle null as well as 0 and 1.
	 */
	public Integer isPassengerOverRange; // 0 出行人超标 1出行人未超标  默认0
	public Integer dialogType;//1=1步弹出框,2=2步弹出框
  
}
