/*
 * Keeps a cached list of key/value configuration entries fetched from a server, and answers
 * lookups against that cache. loadOnlineParameter chooses a full fetch or an incremental fetch. It
 * picks incremental when a last-fetch timestamp is stored in shared preferences. The network
 * callback parses the JSON reply, merges it with or replaces the list saved in the
 * "OnlineParameter" file under the app's files directory, then records the current time as the new
 * timestamp. Each lookup method re-reads that same file on every call and matches entries by exact
 * key.
 */
package com.lanvedor.utils;

import com.tools.common.util.SPUtils;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvedor.Na517Application;
import com.lanvedor.business.response.model.CompanyReceptionConfig;
import com.lanvedor.business.response.model.OnlineParameter;
import com.lanvedor.model.OnlineRequestParameter;
import com.na517.publiccomponent.model.EntAndTmcShortInfo;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.DateUtil;
import com.tools.common.util.FileUtils;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OnlineParameterUtil {
	/**
	 * Preference key for the time of the last successful fetch, in "yyyy-MM-dd HH:mm:ss" form; a
	 * non-empty value switches loading to incremental mode.
	 */
	private static final String ADD_TIME = "addtime";

	/**
	 * Merging happens only when both the cached result and the new result exist and isAdd is true.
	 * For example, cached [A=1, B=2] plus new [B=3] gives [A=1, B=3], with new entries appended at
	 * the end.
	 */
	private static void saveOnlineParameterToFile(OnlineParameter param,
			Context context, boolean isAdd) {
		OnlineParameter infoTemparam = getOrderInfoFromFile(context);
		if (infoTemparam != null && infoTemparam.Result != null) {
			if (param != null && param.Result != null) {
				if (isAdd) {
					// Stored entries whose key comes again in the new result are removed
					// before the new entries are appended.
					for (CompanyReceptionConfig newConfig : param.Result) {
						// Walking backwards keeps the remaining indices valid while removing, and
						// drops every cached duplicate of the key, not only the first.
						for (int i = infoTemparam.Result.size() - 1; i >= 0; i--) {
							if (infoTemparam.Result.get(i).Key.equals(newConfig.Key)) {
								infoTemparam.Result.remove(i);
							}
						}
					}
					infoTemparam.Result.addAll(param.Result);
					// 增量结果合并到已保存的配置后一并保存
					param = infoTemparam;
				} else {
					infoTemparam.Result = param.Result;
				}
			}
		}
		// Reached on every path. When no cache exists, or either result is null, the parsed reply
		// is written exactly as received.
		FileUtils.saveObjectToFile(context.getFilesDir().getPath() + "/",
				"OnlineParameter", param);
	}

	/**
	 * Reads the file written by saveOnlineParameterToFile; the cast assumes that file holds an
	 * OnlineParameter.
	 */
	public static OnlineParameter getOrderInfoFromFile(Context context) {
		String path = context.getFilesDir().getPath() + "/";
		return (OnlineParameter) FileUtils.getObjectFromFile(path
				+ "OnlineParameter");
	}

	public static void getTotalOnlieParameter(Context context) {
		// A fixed early start date is sent with isAdd false, so the reply replaces the cached list
		// instead of being merged into it.
		String startDate = "2016-01-01 00:00:00";
		networkReuquest(context, "", startDate, false);
	}

	public static void getAddOnlieParameter(Context context, String startDate) {
		// The stored timestamp is the start date, and isAdd true makes the reply merge into the
		// cache by key.
		networkReuquest(context, "", startDate, true);
	}

	public static void loadOnlineParameter(Context context) {
		SPUtils spUtils = new SPUtils(context);
		String addTime = spUtils.getValue(ADD_TIME, "");
		// On first run the preference is absent and the default "" leads to a full fetch.
		if (!StringUtils.isEmpty(addTime)) {
			getAddOnlieParameter(context, addTime);
		} else {
			getTotalOnlieParameter(context);
		}

	}

	/**
	 * Both callers pass an empty ConfigKey, and the staff and company IDs come from the current
	 * account. Only onSuccess acts, so a failed request leaves both the cache file and the
	 * timestamp unchanged.
	 */
	private static void networkReuquest(final Context context,
			String ConfigKey, String StartAddTime, final boolean isAdd) {
		OnlineRequestParameter param = new OnlineRequestParameter();
		param.ConfigKey = ConfigKey;
		param.StartAddTime = StartAddTime;
		param.StaffID = Na517Application.getInstance().getAccountInfo()
				.getStaffID();
		param.CompanyID = Na517Application.getInstance().getAccountInfo()
				.getCompanyID();

		NetWorkUtils.start(context, "https://assistant.travel-api.example/assistant/api",
				"Online_Config_Qeury", param,
				new ResponseCallback() {

					@Override
					public void onSuccess(String result) {
						OnlineParameter onlineParameter = JSON.parseObject(
								result, OnlineParameter.class);
						saveOnlineParameterToFile(onlineParameter, context,
								isAdd);
						// The timestamp is written after the file is saved and uses the device
						// clock; the next load sends this time as the start date.
						SPUtils spUtils = new SPUtils(context);
						spUtils.setValue(ADD_TIME,
								DateUtil.dateFormat(new Date(),
										"yyyy-MM-dd HH:mm:ss"));
					}

					@Override
					public void onLoading() {
					}

					@Override
					public void onError(ErrorInfo error) {
					}
				});
	}

	/**
	 * Splits the matching entry's value with String.split, so spilit is a regular expression;
	 * value "a,b" with "," gives ["a", "b"]. If several entries share the key, the last one wins.
	 * Returns an empty array when nothing is cached, but null when the cache exists and no key
	 * matches.
	 */
	public static String[] getConfigByKey(String key, Context context,
			String spilit) {
		String[] configArray = null;
		String path = context.getFilesDir().getPath() + "/";
		OnlineParameter onlineParameter = (OnlineParameter) FileUtils
				.getObjectFromFile(path + "OnlineParameter");
		if (onlineParameter == null || onlineParameter.Result == null) {
			return new String[0];
		}
		for (CompanyReceptionConfig config : onlineParameter.Result) {
			if (config.Key.equals(key)) {
				configArray = config.Value.split(spilit);
			}
		}
		return configArray;
	}

	/**
	 * Returns whole entries in stored order rather than a split value, and an empty list when no
	 * key matches.
	 */
	public static List<CompanyReceptionConfig> getConfigListByKey(String key,
			Context context, String spilit) {
		List<CompanyReceptionConfig> configArray = new ArrayList<CompanyReceptionConfig>();
		String path = context.getFilesDir().getPath() + "/";
		OnlineParameter onlineParameter = (OnlineParameter) FileUtils
				.getObjectFromFile(path + "OnlineParameter");
		// Returns the entries under key, an empty list when nothing is stored, never null.
		if (onlineParameter == null || onlineParameter.Result == null) {
			return new ArrayList<CompanyReceptionConfig>();
		}
		for (CompanyReceptionConfig config : onlineParameter.Result) {
			if (config.Key.equals(key)) {
				configArray.add(config);
			}
		}
		return configArray;
	}

	/**
	 * 根据键获取配置值,没有则返回空串
	 */
	public static String getConfigByKey(Context context, String key) {
		String path = context.getFilesDir().getPath() + "/";
		Object objL = FileUtils.getObjectFromFile(path + "OnlineParameter");
		if (objL == null) {
			return "";
		}
		OnlineParameter configValues = (OnlineParameter) objL;
		if (configValues == null || configValues.Result == null) {
			return "";
		}
		// Returns the first matching entry, whereas the array variant above keeps the last one.
		for (CompanyReceptionConfig config : configValues.Result) {
			if (config.Key.equals(key)) {
				return config.Value.toString();
			}
		}
		return "";
	}

	/**
	 * 设置终端设置为企业公务机可以预定Admin权限
	 */
	public static void setEntOfficialBookTicketAuthority(Context context) {
		try {
			// Reads comma-separated enterprise numbers stored under "ZFCG_COMPANYID"; a null or
			// empty result ends the method early.
			String[] officialData = getConfigByKey("ZFCG_COMPANYID",
					context, ",");
			if (officialData == null || officialData.length == 0) {
				return;
			}
			// officialData====是预定企业公务机权限的数据串，没有的执行不执行下面的代码
			int size = Na517Application.getInstance().getAccountInfo()
					.getmInfoTo().getEntAndTmcShortInfoList().size();
			for (int i = 0; i < size; i++) {
				EntAndTmcShortInfo entAndTmcShortInfo = Na517Application
						.getInstance().getAccountInfo().getmInfoTo()
						.getEntAndTmcShortInfoList().get(i);
				for (int j = 0; j < officialData.length; j++) {
					if (StringUtils.isNotEmpty(officialData[j])
							&& entAndTmcShortInfo.enterpriseNum
									.equals(officialData[j])) {
						break;
					}
				}

			}
			// Stores the current account object back into the application instance.
			Na517Application.getInstance().setAccountInfo(
					Na517Application.getInstance().getAccountInfo());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
