/*
 * Decides at startup which third-party SDKs to start, a monitoring agent and a push service. It
 * also stores native-or-web switches for hotel, flight and DNS in shared preferences, based on a
 * server reply. getThridInfo starts a 3-second timer and sends device details. A reply or an error
 * cancels the timer and calls handleThird with the outcome, while a timeout calls it with no data.
 * A timeout, an empty reply, an error or a parse failure all make handleThird start every SDK.
 */
package com.lanvedor.utils;

import com.tools.common.util.SPUtils;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.CountDownTimer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bonree.agent.android.Bonree;
import com.lanvedor.model.ThirdModelReq;
import com.lanvedor.service.GetuiIntentService;
import com.lanvedor.service.GetuiPushService;
import com.igexin.sdk.PushManager;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

public class ThirdManage {
	/**
	 * Preference keys whose stored values are the server's isForbidden flags for the matching
	 * native feature.
	 */
	public static final String HOTEL_TYPE = "hotelType";
	public static final String FLIGHT_TYPE = "flightType";
	public static final String DNS_STATUS = "dnsStatus";

	private Context mContext;
	/**
	 * Runs 3000 ms in total with 1000 ms ticks; the ticks do nothing, and only the finish counts
	 * as a timeout.
	 */
	private CountDownTimer timer = new CountDownTimer(3000, 1000) {

		@Override
		public void onTick(long millisUntilFinished) {
		}

		@Override
		public void onFinish() {// 计时完成后执行的代码
			// A timeout is handled like a missing answer, so every SDK is started.
			handleThird("", true);
			// 超时取消网络请求
			NetWorkUtils.cancelRequestByTag(mContext);
		}
	};

	public ThirdManage(Context mContext) {
		this.mContext = mContext;
	}

	/**
	 * 获取第三方, 容灾实现
	 */
	public void getThridInfo() {

		// Started before the request so that a slow request is bounded to three seconds.
		timer.start();
		
		// 机票类型先置为默认值
		new SPUtils(BaseApplication.getInstance()).setValue(ThirdManage.FLIGHT_TYPE, false);

		NetWorkUtils.start(mContext, "https://user.travel-api.example/user/api", "controlThirdParty", getRequest(),
				new ResponseCallback() {

					@Override
					public void onLoading() {
					}

					@Override
					public void onSuccess(String result) {
						timer.cancel();
						// A null or empty body is treated the same as an error.
						if (result == null || "".equals(result)) {
							handleThird("", true);
						} else {
							handleThird(result, false);
						}
					}

					@Override
					public void onError(ErrorInfo error) {
						timer.cancel();
						handleThird("", true);
					}

				});
	}

	/**
	 * 处理第三方
	 */
	private void handleThird(String response, boolean isShowAll) {
		try {
			if (isShowAll) {// 全部显示
				if ("release".equals("release")) {
					initBonree();
					startYouMeng();
				}

				PushManager.getInstance().initialize(mContext, GetuiPushService.class);
				PushManager.getInstance().registerPushIntentService(mContext, GetuiIntentService.class);
			} else {

				// 数组解析
				JSONArray arrays = JSON.parseObject(response).getJSONArray("thirdPartyAPPVos");
				int len = arrays.size();

				for (int i = 0; i < len; i++) {
					if ("release".startsWith("release")) {// 首先是上线模式
						JSONObject json = arrays.getJSONObject(i);
						String appId = json.getString("appID");
						boolean isForbidden = json.getBoolean("isForbidden");

						if ("Bonree".equals(appId)) {
							if (!isForbidden) {
								initBonree();
							}
						} else if ("Umeng".equals(json.getString("appID"))) {
							if (!isForbidden) {
								startYouMeng();
							}
						} else if ("Getui".equals(appId)) {
							if (!isForbidden) {
								PushManager.getInstance().initialize(mContext, GetuiPushService.class);
								PushManager.getInstance().registerPushIntentService(mContext, GetuiIntentService.class);
							}
						} else if ("WX".equals(appId)) {// 微信

						} else if ("QQ".equals(appId)) {// QQ

						} else if ("DNSNative".equals(appId)) {
							new SPUtils(BaseApplication.getInstance()).setValue(ThirdManage.DNS_STATUS, isForbidden);
						} else if ("HotelNative".equals(appId)) {// 酒店
							// ServletUtil.callHotel opens the web hotel page when this stored
							// value is true.
							new SPUtils(BaseApplication.getInstance()).setValue(ThirdManage.HOTEL_TYPE, isForbidden);
						} else if ("AirTicketNative".equals(appId)) {// 机票
							new SPUtils(BaseApplication.getInstance()).setValue(ThirdManage.FLIGHT_TYPE, isForbidden);
						}

					}
				}
			}
		} catch (Exception e) {
			if ("release".equals("release")) {
				initBonree();
				startYouMeng();
			}

			PushManager.getInstance().initialize(mContext, GetuiPushService.class);
			PushManager.getInstance().registerPushIntentService(mContext, GetuiIntentService.class);
		}

	}

	private void initBonree() {
		if ("release".equals("release")) {
			Bonree.withApplicationToken("BONREE_APP_TOKEN").start(mContext);
		}
	}

	private void startYouMeng() {
	}

	/**
	 * Sends the client type based on screen size, the OS release, the device model (the board name
	 * when the model is empty), and the manufacturer.
	 */
	private ThirdModelReq getRequest() {
		ThirdModelReq request = new ThirdModelReq();
		if (isPad()) {
			request.clientID = "androidiPad";
		} else {
			request.clientID = "androidiPhone";
		}
		request.osVersion = Build.VERSION.RELEASE;
		if (Build.MODEL == null || "".equals(Build.MODEL)) {
			request.phoneModelID = Build.BOARD;
		} else {
			request.phoneModelID = Build.MODEL;
		}
		request.phoneBrandID = Build.MANUFACTURER;
		return request;
	}

	public boolean isPad() {
		// Masks out the screen-size bits of screenLayout, so large and xlarge layouts count as a
		// pad while small and normal ones do not.
		return (mContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

}
