/*
 * Fetches the domestic railway-station city list through the railway gateway service and, if the
 * caller gives no callback, replaces the stored TrainStationInnerCity rows with it. newInstance
 * sets the static root URL and action and must run first, because fetchTrainCitysFromNet checks
 * getInstance for null. Parsing and database writes happen on a newly started thread, and no
 * update time is recorded.
 */
package com.na517.publiccomponent.city.data.impl;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.publiccomponent.db.dbInterface.IDbHandle;
import com.na517.publiccomponent.db.dbInterface.impl.RealmDBHandle;
import com.na517.publiccomponent.fileCompont.model.TrainStationInnerCity;
import com.na517.railway.config.url.UrlRailwayPath;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.LogUtils;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;

/**
 * 国内城市火车业务的 RootURL 每个方法都可以调
 * 
 */
public class TrainStationInnerCityImpl {
	/**
	 * Public and reassigned by every newInstance call; the fetch is skipped while it is null.
	 */
	public static TrainStationInnerCityImpl trainStationInnerCityImpl;
	protected static String trainRootUrl = "";
	protected static String trainCityAction = "";

	/**
	 * Unlike a create-once singleton, each call overwrites the URL and action and builds a new
	 * instance.
	 */
	public static TrainStationInnerCityImpl newInstance(String rootUrl,
			String trainCityAction) {
		TrainStationInnerCityImpl.trainRootUrl = rootUrl;
		TrainStationInnerCityImpl.trainCityAction = trainCityAction;
		trainStationInnerCityImpl = new TrainStationInnerCityImpl();
		return trainStationInnerCityImpl;
	}

	public static TrainStationInnerCityImpl getInstance() {
		return trainStationInnerCityImpl;
	}

	/**
	 * 获取所有城市
	 * 
	 * @param context
	 * @param responseCallback
	 */
	public void fetchTrainCitysFromNet(final Context context,
			ResponseCallback responseCallback) {
		// Without a prior newInstance call no request is sent.
		if (getInstance() != null) {
			JSONObject jsob = new JSONObject();
			// 如果没有回调方法的话，主动new 一个
			if (responseCallback == null) {
				responseCallback = new ResponseCallback() {
					@Override
					public void onLoading() {
					}

					@Override
					public void onSuccess(final String result) {
						try {
							if (!StringUtils.isEmpty(result)) {
								// Runs parsing and the Realm writes on a separate thread; empty or
								// null results never start one.
								Thread th = new Thread(new Runnable() {
									@Override
									public void run() {
										try {
										ArrayList<TrainStationInnerCity> trainStationInnerCities = (ArrayList<TrainStationInnerCity>) JSON
												.parseArray(result,
														TrainStationInnerCity.class);
										if (trainStationInnerCities != null
												&& !trainStationInnerCities
														.isEmpty()) {
											// Only a non-empty parsed list clears the old rows, so
											// a bad response keeps the existing data.
											IDbHandle trainCityDbHandler = new RealmDBHandle<TrainStationInnerCity>();
											trainCityDbHandler
													.deleteData(TrainStationInnerCity.class);
											trainCityDbHandler
													.insertData(trainStationInnerCities);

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
			// The service name is fixed to the railway gateway constant, and the request body is
			// empty.
			NetWorkUtils.startByGateway(BaseApplication.getContext(),
					trainRootUrl, UrlRailwayPath.RAILWAY_GATEWAY_SERVICE,
					null, trainCityAction, jsob, "", responseCallback);
		}

	}
}
