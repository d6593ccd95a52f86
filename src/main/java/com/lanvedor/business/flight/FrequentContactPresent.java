/*
 * Requests the user's frequent contacts from the assistant service, using parameters from
 * IBusinessContact, and reports a ContactResult through notifyUserLoadContact. Both success and
 * error notify the caller. On error it receives whatever mContactResult last held: an empty
 * ContactResult at first, and afterwards the previous successful reply.
 */
package com.lanvedor.business.flight;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvedor.business.request.model.ContactRequestParameter;
import com.na517.selectpassenger.model.response.ContactResult;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

public class FrequentContactPresent {

	private IBusinessContact mBusinessFrequentContact;
	private ContactResult mContactResult = new ContactResult();

	public FrequentContactPresent(IBusinessContact mBusinessFrequentContact) {
		this.mBusinessFrequentContact = mBusinessFrequentContact;
	}

	/**
	 * 获取联系人
	 */
	public void getFrequentFlyerListBuisness(Context mContext) {
		ContactRequestParameter param = mBusinessFrequentContact.getFrequentContact();
		NetWorkUtils.start(mContext, "https://api.travel.example/assistant/api", "Frequent_ContractInfo", param, new ResponseCallback() {

			@Override
			public void onLoading() {

			}

			@Override
			public void onSuccess(String result) {
				// The parsed reply replaces the stored result, so later errors on this presenter
				// report this reply.
				mContactResult = JSON.parseObject(result, ContactResult.class);

				// 通知用户加载联系人
				mBusinessFrequentContact.notifyUserLoadContact(mContactResult);
			}

			@Override
			public void onError(ErrorInfo error) {
				// 通知用户加载联系人
				mBusinessFrequentContact.notifyUserLoadContact(mContactResult);
			}
		});
	}
}
