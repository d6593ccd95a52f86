package com.na517.car.data.interfaces;

import android.content.Context;

import com.na517.car.model.request.QueryUseCarStandardReq;
import com.na517.car.model.request.ValidateUseCarRuleReq;
import com.tools.common.network.callback.BaseResponseCallback;

/**
 * 差旅用车标准查询接口
 */
public interface IStandardManage
{
	/**
	 * 查询厂商报价相关的标准
	 * @param context
	 * @param req
	 * @param callback
	 */
	void quryUserStandard(Context context, QueryUseCarStandardReq req, BaseResponseCallback callback);
	/**
	 * 校验标准
	 * @param context
	 * @param req
	 * @param callback
	 */
	void validateStandard(Context context, ValidateUseCarRuleReq req, BaseResponseCallback callback);
}
