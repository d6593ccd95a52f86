/*
 * Contract for a screen that supplies the hot-address request parameters and receives the
 * resulting address lists, with loading-dialog hooks around the request.
 */
package com.na517.car.interfaces;

import com.na517.car.model.PoiAddressModel;
import com.na517.car.model.request.HotAddressParam;

import java.util.List;

public interface IHotAddressInfo {
	public HotAddressParam getHotAddressParam();
	
	/**
	 * Delivers both lists together; the boolean reports whether the second list was fetched
	 * successfully.
	 */
	void hotUpAddressList(List<PoiAddressModel> hotList, List<PoiAddressModel> upList, boolean isUpAddressSuccess);
	
	void hotAddressList(List<PoiAddressModel> hotList);

	void showLoadingDialog();

	void dismissLoadingDialog();
}
