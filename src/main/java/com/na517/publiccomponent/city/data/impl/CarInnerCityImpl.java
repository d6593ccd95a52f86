/*
 * Fetches the domestic car-business city list from the gateway and, if the caller gives no
 * callback, replaces the locally stored CarInnerCity rows with the result. The root URL, action
 * and service are held in static fields that newInstance fills once. fetchCarCitysFromNet does
 * nothing until newInstance has run, because it checks getInstance for null. Parsing and database
 * writes run on a new background thread, and a successful refresh also records the current time
 * under the "city_operation_time" preference key.
 */
package com.na517.publiccomponent.city.data.impl;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.publiccomponent.db.dbInterface.IDbHandle;
import com.na517.publiccomponent.db.dbInterface.impl.RealmDBHandle;
import com.na517.publiccomponent.fileCompont.model.CarInnerCity;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.LogUtils;
import com.tools.common.util.SPUtils;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;

/**
 * 国内城市汽车业务的 RootURL 每个方法都可以调
 *
 */
public class CarInnerCityImpl {

	/**
	 * Singleton handle. It stays null until newInstance is called, and fetchCarCitysFromNet uses
	 * that null to skip the request.
	 */
	private static CarInnerCityImpl carStationInnerCityImpl;
	private static String carRootUrl = "";
	private static String carCityAction = "";
	private static String carCityService = "";

	/**
	 * The three settings are stored only on the first call; any later call returns the existing
	 * instance and ignores its arguments.
	 */
	public static CarInnerCityImpl newInstance(String rootUrl,
			String carCityAction, String carCityService) {
		if (carStationInnerCityImpl == null) {
			CarInnerCityImpl.carRootUrl = rootUrl;
			CarInnerCityImpl.carCityAction = carCityAction;
			CarInnerCityImpl.carCityService = carCityService;
			carStationInnerCityImpl = new CarInnerCityImpl();
		}
		return carStationInnerCityImpl;
	}

	public static CarInnerCityImpl getInstance() {
		return carStationInnerCityImpl;
	}

	/**
	 * 获取所有城市
	 * 
	 * @param context
	 * @param responseCallback
	 */
	public void fetchCarCitysFromNet(final Context context,
			ResponseCallback responseCallback) {
		// Without a prior newInstance call the request is silently skipped.
		if (getInstance() != null) {
			// The request body is an empty JSON object.
			JSONObject jsob = new JSONObject();
			// 如果没有回调方法的话，主动new 一个
			if (responseCallback == null) {
				// The default callback handles the response itself, while a caller-supplied
				// callback gets the raw result and nothing is stored here.
				responseCallback = new ResponseCallback() {
					@Override
					public void onLoading() {
					}

					@Override
					public void onSuccess(final String result) {
						try {
							if (!StringUtils.isEmpty(result)) {
								// A new thread is started for each non-empty response, so parsing
								// and the Realm writes stay off the callback's thread.
								Thread th = new Thread(new Runnable() {
									@Override
									public void run() {
										try {
										ArrayList<CarInnerCity> carStationInnerCities = (ArrayList<CarInnerCity>) JSON
												.parseArray(result,
														CarInnerCity.class);
										if (carStationInnerCities != null
												&& !carStationInnerCities
														.isEmpty()) {
											// An empty or unparsable list leaves the stored cities
											// untouched; a non-empty one deletes every
											// CarInnerCity row before inserting the new list.
											IDbHandle cityDbHandler = new RealmDBHandle<CarInnerCity>();

											cityDbHandler
													.deleteData(CarInnerCity.class);
											cityDbHandler.insertData(carStationInnerCities);
											// 存入上次更新时间
											SPUtils sp = new SPUtils(context);
											// The timestamp is written only after the delete and
											// insert calls return without throwing.
											sp.setValue("city_operation_time",
													System.currentTimeMillis());
										}
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								});
								th.start();

							}

						} catch (Exception e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onError(ErrorInfo error) {
						LogUtils.e("onSuccess",
								"city error!" + Thread.currentThread().getName());
					}
				};
			}
			// BaseApplication's context is used for the request; the passed-in context is only
			// used for the preferences.
			NetWorkUtils.startByGateway(BaseApplication.getContext(),
					carRootUrl, carCityService, null, carCityAction, jsob, "",
					responseCallback);
		}

	}

}
