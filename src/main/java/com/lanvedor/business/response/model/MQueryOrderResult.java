/*
 * Carries one order row from a query reply, with fields bound by fastjson to capitalised JSON
 * keys. Static helpers turn numeric statuses into display colours and Chinese text. The colour
 * helpers start from a default grey and replace it only for the codes they list, reading themed
 * colours through Na517SkinManager with the given context. The change-status helper returns null
 * for any code it does not list.
 */
package com.lanvedor.business.response.model;

import android.content.Context;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.R;

import java.io.Serializable;

import support.Na517SkinManager;

public class MQueryOrderResult implements Serializable {

	@JSONField(name="TotalPrice")
	public String totalprice;
	@JSONField(name="FlightNos")
	public String FlightNos;
	@JSONField(name="VoyageDes")
	public String voyageDes;
	@JSONField(name="TakeOffTime")
	public String takeOffTime;
	@JSONField(name="ArrivedTime")
	public String arrivedTime;
	@JSONField(name="PayMoney")
	public String paymoney;
	@JSONField(name="OrderId")
	public String orderid;

	@JSONField(name="Voyage")
	public String voyage;

	/**
	 * A primitive int, so a reply without this key reads as status 0.
	 */
	@JSONField (name = "OrderStatus")
	public int orderstatus;

	@JSONField(name="OutOrderId")
	public String outorderid;

	@JSONField(name="AddTime")
	public String addTime;

	@JSONField(name="OrderStatusDes")
	public String orderstatusdes;

	@JSONField(name = "OrderStatusType")
	public int orderStatusType;
	
	@JSONField(name="Passengers")
	public String passengers;

	/**
	 * Has no annotation and is given an initial value, so every new instance starts with the
	 * domestic-ticket label.
	 */
	public String flighttikettype = "国内机票";

	/**
	 * Picks a detail-view text colour from the order type and its status; the inline comments call
	 * types 1, 2 and 3 domestic flight, international flight and hotel. Any other type keeps
	 * 0xff666666. Example: type 2 with status 5 returns the prompt-font colour, while type 1 with
	 * status 5 returns the fixed 0xffcdcdcd.
	 */
	public static int getDetailOrderStatus(Context context,int OrderStatusType,int OrderStatus){

		int textcolor = 0xff666666;
		
		if(OrderStatusType == 1){//国内机票
			// For domestic flights every status from 0 to 5 has a colour, and 6 or above keeps the
			// default grey.
			if(OrderStatus == 0||OrderStatus == 1)//待处理
				 textcolor = Na517SkinManager.getColorArgbByContext(context,com.na517.lanvedor.R.color.primary_auxiliary_color);
			else if(OrderStatus == 2) //已取消
				textcolor = Na517SkinManager.getColorArgbByContext(context,com.na517.car.R.color.general_prompt_font);
			else if(OrderStatus == 3 || OrderStatus == 4 || OrderStatus == 5)//已完成
				textcolor = 0xffcdcdcd;			
		}else if(OrderStatusType == 2){//国际机票
			// International codes are grouped differently from domestic ones: 0–4 pending, 5
			// cancelled, 6 completed. The same number can therefore give a different colour
			// depending on the type.
			if(OrderStatus == 0||OrderStatus == 1||OrderStatus == 2||OrderStatus == 3||OrderStatus == 4)//待处理
				 textcolor = Na517SkinManager.getColorArgbByContext(context,com.na517.lanvedor.R.color.primary_auxiliary_color);
			else if(OrderStatus == 5) //已取消
				 textcolor = Na517SkinManager.getColorArgbByContext(context,com.na517.car.R.color.general_prompt_font);
			else if(OrderStatus == 6) //已完成
				 textcolor = Na517SkinManager.getColorArgbByContext(context,R.color.warning_prompt_font);	

			
		}else if(OrderStatusType == 3){//酒店订单
			/*0代处理
			1代处理
			2后台已经处理
			3旅行社已确认
			4已取消
			5已完成
			6已入住
			7已离店
			8 代付款*/
			if(OrderStatus == 1||OrderStatus == 2||OrderStatus == 3||OrderStatus == 0)//待处理
				 textcolor = Na517SkinManager.getColorArgbByContext(context,com.na517.lanvedor.R.color.primary_auxiliary_color);
			else if(OrderStatus == 4) //已取消
				 textcolor = Na517SkinManager.getColorArgbByContext(context,com.na517.car.R.color.general_prompt_font);
			else if(OrderStatus == 5||OrderStatus == 6||OrderStatus == 8) //已完成
				 textcolor = Na517SkinManager.getColorArgbByContext(context,R.color.warning_prompt_font);	
			else if(OrderStatus == 7)
				 textcolor = 0xffcdcdcd;
		}
		
		return textcolor;
	}
	/**
	 * 20预定中，21预订失败，22取消失败，10取消中，11已退票，12改签中,13改签失败，14暂时不能改签，15已出票,3已取消,4已挂起
	 * @param context
	 * @param OrderStatus
	 * @return
	 */
	public static int getListOrderStatusColor(Context context,int OrderStatus){
		
		// Colours a list row by status alone, ignoring order type, and its groups differ from the
		// detail helper above. Example: 26 returns 0xffcdcdcd and 15 the warning colour. Codes 7
		// and 8, which no branch lists, keep the default grey.
		int textcolor = 0xff666666;
		
		// The pending group covers codes 1–2, 9–13, 19–22 and 30–34.
		if(OrderStatus == 1||OrderStatus == 2||OrderStatus == 20||OrderStatus == 21||OrderStatus == 22
				||OrderStatus == 10||OrderStatus == 11||OrderStatus == 12||OrderStatus == 13||OrderStatus == 19||OrderStatus == 9
				||OrderStatus==30||OrderStatus==31||OrderStatus==32||OrderStatus==33||OrderStatus==34)//待处理
			 textcolor = Na517SkinManager.getColorArgbByContext(context,com.na517.lanvedor.R.color.primary_auxiliary_color);
		else if(OrderStatus == 3||OrderStatus ==14 || OrderStatus == 23) //已取消
			textcolor = Na517SkinManager.getColorArgbByContext(context,com.na517.car.R.color.general_prompt_font);
		else if(OrderStatus == 15||OrderStatus==24||OrderStatus == 25 || OrderStatus == 27)//已完成
			textcolor = Na517SkinManager.getColorArgbByContext(context,R.color.warning_prompt_font);
		else if(OrderStatus == 4||OrderStatus == 5||OrderStatus == 6|| OrderStatus == 26)
			textcolor = 0xffcdcdcd;			
	
		return textcolor;

	}


	/**
	 * Returns the Chinese text for change statuses 1 and 3 to 17. Code 2 and anything outside that
	 * range return null, so a caller showing the text needs a null case.
	 */
	public static String get517ChangestatusDes(int changestatus){

		String changestatusDes = null;

		if (changestatus == 1) {
			changestatusDes = "改签订单，等待审核";

		} else if (changestatus == 3) {
			changestatusDes = "审核通过，等待付款";

		} else if (changestatus == 4) {
			changestatusDes = "需要补差，等待支付";

		} else if (changestatus == 5) {
			changestatusDes = "支付成功，等待处理";

		} else if (changestatus == 6) {
			changestatusDes = "审核不通过，交易结束";

		} else if (changestatus == 7) {
			changestatusDes = "取消交易，退款中";

		} else if (changestatus == 8) {
			changestatusDes = "取消交易已退款，交易结束";

		} else if (changestatus == 9) {
			changestatusDes = "改签成功，待复核";

		} else if (changestatus == 10) {
			// This string and the one for status 14 start with a space, so any exact match against
			// them must include it.
			changestatusDes = " 改签成功，待补差";

		} else if (changestatus == 11) {
			changestatusDes = "改签成功，待分润";

		} else if (changestatus == 12) {
			changestatusDes = "改签成功，交易结束";

		} else if (changestatus == 13) {
			changestatusDes = "提交航空公司改签";

		} else if (changestatus == 14) {
			changestatusDes = " 暂不能改签";

		} else if (changestatus == 15) {
			changestatusDes = "采购取消交易，交易结束";

		} else if (changestatus == 16) {
			changestatusDes = "拒绝改签代付，交易结束";

		}else if(changestatus == 17){
			changestatusDes = "代付中";
		}

		return changestatusDes;
	}

}
