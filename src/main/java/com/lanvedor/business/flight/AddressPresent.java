/*
 * Fetches the user's frequent addresses from the remote assistant service and hands the default
 * one back through IBusinessGetAddress. The caller supplies the query through
 * getDefaultAddressQueryParameter. The reply is parsed into mAddressResult and scanned for the
 * first entry flagged as default. loadAddress is called on both success and error, with null when
 * the request fails or no default entry exists.
 */
package com.lanvedor.business.flight;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.business.response.model.AddressResult;
import com.na517.flight.data.res.FrequentAddress;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

public class AddressPresent {

	private IBusinessGetAddress mIBusinessGetAddress;
	private AddressResult mAddressResult = new AddressResult();

	public AddressPresent(IBusinessGetAddress mIBusinessGetAddress) {
		this.mIBusinessGetAddress = mIBusinessGetAddress;
	}

	/**
	 * 获取默认地址
	 */
	public void getDefaultAddress(Context mContext) {
		JSONObject param = mIBusinessGetAddress.getDefaultAddressQueryParameter();
		NetWorkUtils.start(mContext, "https://api.travel.example/assistant/api", "Frequent_Address_Qeury", param, new ResponseCallback() {
			@Override
			public void onLoading() {

			}

			@Override
			public void onSuccess(String result) {
				mAddressResult = JSON.parseObject(result, AddressResult.class);
				// 取第一个默认地址，通知用户加载地址
				FrequentAddress defaultAddress = null;
				// Covers an unparsable reply and an empty Result list; in either case
				// defaultAddress stays null.
				if (mAddressResult != null && mAddressResult.Result != null && mAddressResult.Result.size() > 0) {
					for (FrequentAddress frequentAddress : mAddressResult.Result) {
						// Only the first entry with IsDefault equal to 1 is taken. For flags [0,
						// 1, 1], the second address wins and the loop stops there.
						if (frequentAddress.IsDefault == 1) {
							defaultAddress = frequentAddress;
							break;
						}
					}
				}
				mIBusinessGetAddress.loadAddress(defaultAddress);
			}

			@Override
			public void onError(ErrorInfo error) {
				// 通知用户加载地址
				mIBusinessGetAddress.loadAddress(null);
			}
		});
	}
}
