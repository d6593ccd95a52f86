/*
 * Queries the service fee from the assistant service and hands the parsed GetServiceFeeResult to
 * the attached IBusinessGetServiceFee view. Parameters come from mView.getServiceFeeParameter, so
 * a view must be attached before getServiceFee is called. The result is also kept in the public
 * mGetServiceFeeResult field.
 */
package com.lanvedor.business.flight;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.business.response.model.GetServiceFeeResult;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.presenter.MainPresenter;

public class GetServiceFeePrsent extends MainPresenter<IBusinessGetServiceFee> {
	public GetServiceFeeResult mGetServiceFeeResult = new GetServiceFeeResult();

	public GetServiceFeePrsent() {
	}

	/**
	 * 获取服务费
	 */
	public void getServiceFee() {
		JSONObject param = mView.getServiceFeeParameter();
		NetWorkUtils.start(BaseApplication.getInstance(), "https://api.travel.example/assistant/api", "ServiceFee_Qeury", param, new ResponseCallback() {
			@Override
			public void onLoading() {

			}

			@Override
			public void onSuccess(String result) {
				mGetServiceFeeResult = JSON.parseObject(result, GetServiceFeeResult.class);
				// mView is checked again because the reply arrives later; if it is null by then,
				// the result is only stored in the field.
				if (mView != null) {
					mView.loadServiceFee(mGetServiceFeeResult);
				}
			}

			@Override
			public void onError(ErrorInfo error) {

			}
		});
	}
}
