/*
 * Requests the service fee through the railway gateway. The attached view builds the request JSON.
 * The response string is parsed into a GetServiceFeeResult, stored on the presenter and passed
 * back to the view. The view must be attached before getServiceFee is called, because both the
 * parameter read and the success callback go through it.
 */
package com.na517.railway.business.service;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.railway.business.response.model.GetServiceFeeResult;
import com.na517.railway.config.url.UrlRailwayPath;
import com.na517.railway.utils.TrainUserRequestUtil;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.presenter.MainPresenter;

import java.lang.ref.WeakReference;

public class GetServiceFeePrsent extends MainPresenter<IBusinessGetServiceFee> {
	
	public WeakReference<Context> mContext;
	
	 /**
	  * Starts as an empty result and is replaced only when a successful response arrives; onError
	  * and onLoading leave it unchanged.
	  */
	 public GetServiceFeeResult mGetServiceFeeResult = new GetServiceFeeResult();
	
	
	/**
	 * @param context
	 *            activity
	 */
	public GetServiceFeePrsent(Context context) {
		mContext = new WeakReference<Context>(context);
	}

	/**
	 * 获取服务费数据请求
	 */
	public void getServiceFee(){

		JSONObject packPram = mView.getServiceFeeParameter();
		NetWorkUtils.startByGateway(BaseApplication.getContext(),
				UrlRailwayPath.RAILWAY_GATEWAY_ROOT_PATH, UrlRailwayPath.RAILWAY_GATEWAY_SERVICE, null,
				UrlRailwayPath.TRAIN_GATEWAY_QUERY_SERVICE_FEE, packPram,
				TrainUserRequestUtil.getUserRequest(), new ResponseCallback() {
					@Override
					public void onSuccess(String response) {
						mGetServiceFeeResult = JSON.parseObject(response, GetServiceFeeResult.class);

						mView.loadServiceFee(mGetServiceFeeResult);
					}

					@Override
					public void onError(ErrorInfo errorInfo) {
					}

					@Override
					public void onLoading() {

					}
				});
	}
}
