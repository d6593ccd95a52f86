/*
 * Callbacks for data events: a platform query for a company, a history route choice, a start point
 * or city change, and the end of filling.
 */
package com.na517.car.data.factory.strategy;

import com.na517.car.model.PoiAddressModel;

public interface IDataTrigger {
	void onQueryplatform(String companyId);

	void onSelectHistoryRoute(PoiAddressModel start, PoiAddressModel arrive);

	void onStartPointChanged();

	void onStartCityChanged(PoiAddressModel addressModel);

	void onFillInfoDone();

}
