package com.na517.car.data.interfaces;

import android.content.Context;

import com.tools.common.network.callback.BaseResponseCallback;

import java.io.Serializable;

/**
 * 获取历史订单接口
 */
public interface IHistoryManage
{
	/**
	 * 从平台联网查询历史订单
	 * @param context
	 * @param serviceType
	 * @param param
	 * @param callback
	 */
	public void getHistoryRouteFromNet(Context context, int serviceType, Serializable param, BaseResponseCallback callback);
	/**
	 * 从本地查询历史订单
	 * @param context
	 * @param serviceType
	 * @param param
	 * @param callback
	 */
	public void getHistoryRouteFromLocal(Context context, int serviceType, Serializable param, BaseResponseCallback callback);
}
