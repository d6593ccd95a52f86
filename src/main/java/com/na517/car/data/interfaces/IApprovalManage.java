package com.na517.car.data.interfaces;

import android.content.Context;

import com.tools.common.network.callback.BaseResponseCallback;

import java.io.Serializable;

/**
 * 获取审批单列表接口
 */
public interface IApprovalManage
{
	/**
	 * 联网获取审批单列表
	 * @param context
	 * @param param
	 * @param callback
	 */
	public void fetchApprovalFromNet(Context context, Serializable param, BaseResponseCallback callback);
}
