/*
 * Contract for per-trip-type behavior on the booking screens: address and route handling,
 * departure time, price querying, car types, and the standard and cost center switches.
 * AppointStrategy and CurrentStrategy override parts of it through PublicCarStrategy.
 */
package com.na517.car.data.factory.strategy;

import com.na517.car.model.PlatformInfoModel;
import com.na517.car.model.PoiAddressModel;
import com.na517.car.model.business.RecomendAddressModel;
import com.na517.car.model.response.StandardVo;
import com.na517.car.persenter.contract.CreateOrderContract;
import com.na517.car.persenter.contract.FillInfoContract;
import com.na517.costcenter.model.CCBusinessCostCenter;
import com.tools.map.model.LatLngModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public interface IDataStrategy {
	String getSelectCostcenterName(ArrayList<CCBusinessCostCenter> selectedCCBusiness);

	//函数回调
	void onFillInfoResume(FillInfoContract.IView contract);

	// 回调进行提示
	ArrayList<PlatformInfoModel> getSignPlatform(ArrayList<PlatformInfoModel> platformLists);

	/**
	 * In both shown strategies this is true only for an orgprice in [0, 1) with platformID not -1.
	 */
	boolean isQueryPriceAble(PlatformInfoModel mPlatform);

	boolean onFillNodeDone();

	/**
	 * AppointStrategy answers false while the pool has no departure time.
	 */
	boolean onSelectHistoryRoute();

	RecomendAddressModel getRecomendHistoryRoute(PoiAddressModel mStartPoint);

	void setBusinessPlatformList(ArrayList<PlatformInfoModel> platformLists);

	boolean onQueryPlatformEnable();

	/**
	 * CurrentStrategy returns the current time on every call instead of a stored value.
	 */
	Date getDepTime();

	/**
	 * CurrentStrategy shows nothing; AppointStrategy shows the formatted departure time from the
	 * pool.
	 */
	void showTimeView(CreateOrderContract.IView iView);

	Date getOrgDepTime();

	boolean checkDepTime();

	void onTravelTypeChanged(FillInfoContract.IView contract);

	boolean onMapReverseGeoEnable();

	int getRecomendAddressType();

	List<RecomendAddressModel> getManulRecomend(LatLngModel point, int type, List<PoiAddressModel> addressLists);

	boolean onStartCityChanged(PoiAddressModel poiAddressModel);

	//切换起点
	boolean onStartPointChanged(PoiAddressModel endPoint);

	boolean onAddressFillEnable(PoiAddressModel mStartPoint, PoiAddressModel mEndPoint, FillInfoContract.IView contract);


	List<String> getBusinessCarTypeList();


	//--------------------  标准相关逻辑 ------------------------//
	void setStandardEnable(StandardVo mStandartHttpVo);

	void setCostcenterEnable(boolean pEnable);

	void setCostcenterSpCacheEnable(boolean pEnable);

}
