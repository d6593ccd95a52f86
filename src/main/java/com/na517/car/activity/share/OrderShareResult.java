package com.na517.car.activity.share;

import java.util.ArrayList;

/**
 * Share data for one order: its ids, car order, passengers and the share types offered for
 * selection.
 */
public class OrderShareResult {

	/** 车票订单 id */
	public String orderid;
	/** 退票订单 id */
	public String refundOrderId;
	/** 用车订单信息*/
	public ShareOrderCarParam carParam;
	/** 乘机人列表*/
	public ArrayList<PassengerInfo> passengerInfoLists;
	/** businessID 对应显示结果*/
	public String baseModel;
	/** 微信与短信显示内容*/
	public String mailCarShareContentBaseModel;
	/** 分享机票每个类型的详细信息 用于点击类型显示数据*/
	public ArrayList<OrderShareResultModel> orderShareResultModels;

}
