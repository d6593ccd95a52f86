package com.na517.car.data.interfaces;

import android.content.Context;

import com.na517.car.model.request.CarMindurationReq;
import com.tools.common.network.callback.BaseResponseCallback;

/**
 * 差旅用车里程时间查询接口
 */
public interface ITimeManage
{
	/**
	 * 查询里程时间
	 * @param context
	 * @param req
	 * @param callback
	 */
	void queryCarDurastionTime(Context context, CarMindurationReq req, BaseResponseCallback<Integer> callback);
}
