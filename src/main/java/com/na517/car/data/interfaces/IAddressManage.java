package com.na517.car.data.interfaces;

import android.content.Context;

import com.na517.car.model.request.HotAddressParam;
import com.tools.common.network.callback.BaseResponseCallback;

import java.io.Serializable;

/**
 * 城际地址匹配接口
 */
public interface IAddressManage
{
	/**
	 * 获取手动匹配城市间或者网络获取离开推荐点
	 * @param context
	 * @param city
	 * @param callback
	 */
	void getManualRecAddress(Context context, String city, BaseResponseCallback callback);
	/**
	 * 从本地获取手动匹配城市间或者网络获取离开推荐点
	 * @param context
	 * @param param
	 * @param callback
	 */
	void getManualRecAddressFromLocal(Context context, Serializable param, BaseResponseCallback callback);

	/**
	 * 获取同城推荐点
	 * @param context
	 * @param param
	 * @param callback
	 */
	void getLocalOffRecAddress(Context context, HotAddressParam param, BaseResponseCallback callback);
	/**
	 * Takes the same HotAddressParam as getLocalOffRecAddress and reports its result through the
	 * callback.
	 */
	void getOnRecAddress(Context context, HotAddressParam param, BaseResponseCallback callback);
	/**
	 * Same shape: a HotAddressParam in, the result through the callback.
	 */
	void getOffRecAddress(Context context, HotAddressParam param, BaseResponseCallback callback);
}
