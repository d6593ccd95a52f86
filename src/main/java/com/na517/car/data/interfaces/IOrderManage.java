package com.na517.car.data.interfaces;

import android.content.Context;

import com.tools.common.network.callback.BaseResponseCallback;

import java.io.Serializable;

/**
 * 用车订单接口
 */
public interface IOrderManage
{
	/**
	 * 查询 nopay 的订单
	 * @param context
	 * @param param
	 * @param callback
	 */
	public void quryNoPayOrder(Context context, Serializable param, BaseResponseCallback callback);

	/*************************** 用车创建订单 **********************************/
	/**
	 * 创建网络约车订单
	 * @param context
	 * @param param
	 * @param callback
	 */
	public void createOrder(Context context, Serializable param, BaseResponseCallback callback);

	/*************************** 网络约车订单支付状态 **********************************/
	public void querySaleOrderPayState(Context context, Serializable param, BaseResponseCallback callback);

	/*************************** 查询网络约车订单接单状态 **********************************/
	public void querySaleOrderAcceptState(Context context, Serializable param, BaseResponseCallback callback);

	/*************************** 查询网络约车司机到达状态 **********************************/
	public void queryTravelingOrderState(Context context, Serializable param, BaseResponseCallback callback);

	/*************************** 查询网络约车订单详情 **********************************/
	public void querySaleOrderDetail(Context context, Serializable param, BaseResponseCallback callback);

	/*************************** 创建完订单的取消订单操作 **********************************/
	public void cacelCreatedOrder(Context context, Serializable param, BaseResponseCallback callback);
}
