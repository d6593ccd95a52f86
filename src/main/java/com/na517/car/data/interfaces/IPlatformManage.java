package com.na517.car.data.interfaces;

import android.content.Context;

import com.tools.common.network.callback.BaseResponseCallback;

/**
 * 获取厂商库接口
 */
public interface IPlatformManage
{
	/**
	 * 获取当前公司或个人的有效的第三方厂商
	 * @param context
	 * @param empCode
	 * @param callback
	 */
	public void getPlatformFromNet(Context context, String empCode, BaseResponseCallback callback);
	/**
	 * 获取本地保存的当前公司或个人的有效的第三方厂商
	 * @param context
	 * @param empCode
	 * @param callback
	 */
	public void getPlatformFromLocal(Context context, String empCode, BaseResponseCallback callback);
}
