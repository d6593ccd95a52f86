package com.na517.car.data.interfaces;

import android.content.Context;

import com.na517.car.model.request.CarFeeReq;
import com.tools.common.network.callback.BaseResponseCallback;

/**
 * 获取厂商报价接口
 */
public interface IPriceManage
{
	/**
	 * 获取第三方厂商报价
	 * @param context
	 * @param carFeeReq
	 * @param callback
	 */
	void getPlatfromPrice(Context context, CarFeeReq carFeeReq, BaseResponseCallback callback);
}
