/*
 * Fetches the available insurance products from the insurance service and passes the parsed
 * InsuranceResult to the attached IBusinessInsuranceProduct view. The request body comes from
 * mView.getInsuranceRequesParameter, so the view must be attached first. The reply is stored in
 * mInsuranceInfo.
 */
package com.lanvedor.business.flight;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.business.response.model.InsuranceResult;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.presenter.MainPresenter;

public class InsurancePresent extends MainPresenter<IBusinessInsuranceProduct>{

	private InsuranceResult mInsuranceInfo = new InsuranceResult();

	public InsurancePresent() {

	}

	/**
	 * 获取保险产品
	 */
	public void getInsuranceItem() {
		JSONObject param = mView.getInsuranceRequesParameter();
		NetWorkUtils.start(BaseApplication.getInstance(), "https://api.travel.example/insurance/api", "Insurance_Qeury", param, new ResponseCallback() {
			@Override
			public void onLoading() {

			}

			@Override
			public void onSuccess(String result) {
				mInsuranceInfo = JSON.parseObject(result, InsuranceResult.class);
				// mView is re-checked when the reply arrives; if it is null by then, only
				// mInsuranceInfo is updated and no view is refreshed.
				if (mView != null) {
					mView.refreshInsuranceView(mInsuranceInfo);
				}
			}

			@Override
			public void onError(ErrorInfo error) {

			}
		});
	}
}
