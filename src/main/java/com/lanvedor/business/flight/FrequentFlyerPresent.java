/*
 * Loads the user's frequent travellers through the gateway and passes them to
 * IBussinesFrequentFlyer.notifyUser. The request is sent only when the
 * isShow_organization_structure preference is false; otherwise nothing happens and no callback
 * fires. A successful reply is parsed into mFlyerResult, and each passenger's gender code is
 * swapped between 0 and 1 before notifying. On error, the last stored result, initially an empty
 * FrequentTravelerQueryResult, is passed instead.
 */
package com.lanvedor.business.flight;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvedor.business.request.model.FrequentFlyerRequestParameter;
import com.lanvedor.business.response.model.FrequentTravelerQueryResult;
import com.na517.publiccomponent.model.RequestUtil;
import com.na517.selectpassenger.config.UrlTravelerPath;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.lanvedor.utils.SharedPreferenceHelper;

public class FrequentFlyerPresent {

	private IBussinesFrequentFlyer mBusinessFrequentFlyer;
	// 常客数据
	private FrequentTravelerQueryResult mFlyerResult = new FrequentTravelerQueryResult();

	public FrequentFlyerPresent(IBussinesFrequentFlyer businessFrequentFlyer) {
		this.mBusinessFrequentFlyer = businessFrequentFlyer;
	}

	/**
	 * 获取常客
	 */
	public void getFrequentFlyerListBuisness(Context mContext) {
		// The preference is read with the caller's context, while the request itself uses the
		// application context from BaseApplication.
		if(!SharedPreferenceHelper.getBooleanValue(mContext, "isShow_organization_structure")){
			FrequentFlyerRequestParameter param = mBusinessFrequentFlyer.getFrequentFlyerParameter();
			NetWorkUtils.startByGateway(BaseApplication.getContext(),
					UrlTravelerPath.SELECTION_PERSON_GATEWAY_URL_ROOT_PATH,
					UrlTravelerPath.SELECTION_PERSON_SERVICE_NAME, null, "bussinfoadminservicepubapi/comment/commonPassengersForCloud",
					param, RequestUtil.getUserRequest(),
					new ResponseCallback() {
						@Override
						public void onLoading() {

						}

						@Override
						public void onSuccess(String result) {
							mFlyerResult = JSON.parseObject(result, FrequentTravelerQueryResult.class);
							// The gender conversion is skipped when the reply did not parse or has
							// no Result list, but notifyUser is still called with it.
							if(null != mFlyerResult && null != mFlyerResult.Result){
								// 互换性别取值 0 和 1
								for (FrequentPassenger frequentPassenger : mFlyerResult.Result) {
									// The swap maps 1 to 0 and 0 to 1, so a passenger sent as 1 is
									// delivered as 0. Any other value, such as 2, is left
									// unchanged.
									if (frequentPassenger.passengerGender == 1) {
										frequentPassenger.passengerGender = 0;
									} else if (frequentPassenger.passengerGender == 0){
										frequentPassenger.passengerGender = 1;
									}
								}
							}
							// 通知用户加载常客
							mBusinessFrequentFlyer.notifyUser(mFlyerResult);
						}

						@Override
						public void onError(ErrorInfo error) {
							// 通知用户加载常客
							mBusinessFrequentFlyer.notifyUser(mFlyerResult);
						}
					});
		}
	}
}
