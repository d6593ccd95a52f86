/*
 * Builds the alphabetical flight-city index for a city picker and records picked cities in a
 * per-user history table. getInnerCity shows a loading dialog and reads the cached flight cities
 * on a worker thread. It groups them by the upper-cased first letter of the English name and posts
 * the sorted groups to the handler. The handler passes them to the ICityOperator and dismisses the
 * dialog. getCharArray turns those groups into index labels, and saveHistory inserts or bumps a
 * LitePal row keyed by Chinese name and user number.
 */
package com.lanvedor.business.flight;

import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.lanvedor.Na517Application;
import com.lanvedor.model.HistroyCity;
import com.na517.publiccomponent.db.dbHandle.CityRealmHandle;
import com.na517.publiccomponent.model.CityModel;
import com.na517.publiccomponent.model.MiddleWareCity;
import com.tools.common.model.BizType;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.litepal.LitePal;

public class CityOperatorPresent {
	private ICityOperator mOperator;
	private Context mContext;

	/**
	 * Passed as the type argument to getCharArray; only this value prepends the three fixed
	 * labels.
	 */
	public final int CHAR_SIDE_TYPE = 2;//字母侧边栏，包括当前、历史、热门
	public final int CHAR_GRID_TYPE = 1;//字母大GridView

	public CityOperatorPresent(Context mContext, ICityOperator operator) {
		mOperator = operator;
		this.mContext = mContext;
	}

	public void getInnerCity(final int isap) {
		mOperator.showLoadingDialog();
		new Thread(new Runnable() {
			@Override
			public void run() {
				//获取缓存里所有的机票城市列表
				ArrayList<MiddleWareCity> cityLists = new CityRealmHandle().getCities(BizType.FLIGHT);

				//根据字母分组城市列表
				HashMap<String, ArrayList<MiddleWareCity>> cityMap = new HashMap<>();
				// A city whose upper-cased first English letter is not A–Z, such as one starting
				// with a digit, is left out of the index.
				for (MiddleWareCity s : cityLists) {
					String firstName = s.realmGet$englishName().substring(0, 1).toUpperCase();
					if (!firstName.matches("[A-Z]")) {
						continue;
					}
					if (cityMap.containsKey(firstName)) {
						cityMap.get(firstName).add(s);
					} else {
						ArrayList<MiddleWareCity> cityModelLists = new ArrayList<>();
						cityModelLists.add(s);
						cityMap.put(firstName, cityModelLists);
					}
				}
				final ArrayList<CityModel> cityModelLists = new ArrayList<>();
				// The TreeSet sorts the letter keys, so the groups come out A to Z whatever the
				// HashMap order. For example, keys {S, B, H} yield groups B, H, S.
				Set<String> keySet = new TreeSet<>();
				keySet.addAll(cityMap.keySet());
				for (String charStr : keySet) {
					CityModel model = new CityModel();
					model.charStr = charStr;
					model.cityLists = cityMap.get(charStr);
					cityModelLists.add(model);
				}
				// The result goes to the handler as message 0, so the operator callbacks run on
				// the handler's thread rather than on this worker thread.
				Message msg = Message.obtain();
				msg.obj = cityModelLists;
				msg.what = 0;
				handler.sendMessage(msg);
			}

		}).start();

	}

	/**
	 * 获取字母列表
	 *
	 * @param cityModelListModel 城市列表
	 * @param type               类型，用于判断是否添加默认字符（当前、历史、热门）
	 */
	public ArrayList<String> getCharArray(ArrayList<CityModel> cityModelListModel, int type) {
		int len = cityModelListModel.size();
		ArrayList<String> charLists = new ArrayList<>();
		// For CHAR_SIDE_TYPE, the list starts with the current, history and hot labels, so letter
		// groups A and B give those three labels followed by A, B. Any other type returns only the
		// letters.
		if (type == CHAR_SIDE_TYPE) {
			charLists.add("当前");
			charLists.add("历史");
			charLists.add("热门");
		}
		for (int i = 0; i < len; i++) {
			charLists.add(cityModelListModel.get(i).charStr);
		}
		return charLists;
	}

	/**
	 * 获取热门城市列表
	 */
	public ArrayList<MiddleWareCity> getHotCityLists() {
		CityRealmHandle dbHandle = new CityRealmHandle();
		ArrayList<MiddleWareCity> hotCityLists = dbHandle.getHotCities(BizType.FLIGHT);
		return hotCityLists;
	}

	/**
	 * 获取常用城市列表
	 */
	public List<MiddleWareCity> getUsualCityLists() {
		List<HistroyCity> histroyCities = new ArrayList<>();
		List<MiddleWareCity> usualCitys = new ArrayList<>();
		List<MiddleWareCity> cityLists = new ArrayList<>();

		return cityLists;
	}


	/**
	 * 保存城市至历史记录
	 */
	public void saveHistory(MiddleWareCity middleWareCity) {
		// A city without a Chinese name is not recorded, because that name is the lookup key in
		// the query below.
		if (StringUtils.isNullOrEmpty(middleWareCity.realmGet$chineseName()))
			return;
		HistroyCity histroyCity = new HistroyCity();
		histroyCity.cname = middleWareCity.realmGet$chineseName();
		histroyCity.ename = middleWareCity.realmGet$englishName();
		histroyCity.qyp = middleWareCity.realmGet$qyp();
		histroyCity.code = middleWareCity.realmGet$code();
		histroyCity.userNo = Na517Application.getInstance().getAccountInfo().getmUserNo();

		// Nothing is saved when the account has no user number, so history is only kept per known
		// user.
		if (StringUtils.isNullOrEmpty(histroyCity.userNo)) {
			return;
		} else {
			histroyCity.currentTime = System.currentTimeMillis();
		}

		ArrayList<HistroyCity> histroyCities = new ArrayList<>();
		histroyCities.addAll(LitePal.select("*").where("cname=? and userNo=?", histroyCity.cname, histroyCity.userNo)
				.find(HistroyCity.class));
		// An existing row for this city and user gets its count raised by one (for example, 3
		// becomes 4) and its time refreshed. Only the first match is updated.
		if (histroyCities.size() > 0) {
			ContentValues value = new ContentValues();
			value.put("count", histroyCities.get(0).getCount() + 1);
			value.put("currentTime", histroyCity.currentTime);
			LitePal.update(HistroyCity.class, value, histroyCities.get(0).getId());
		} else {
			// With no match the list is empty, so the new record is saved as a single row with its
			// default count.
			histroyCities.add(histroyCity);
			LitePal.saveAll(histroyCities);
		}
	}

	/**
	 * Created with the presenter and, being built with no looper argument, bound to the
	 * constructing thread's looper. Message 0 carries the grouped list from getInnerCity.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				mOperator.getInnerCitys((ArrayList<CityModel>) msg.obj);
				mOperator.dismissLoadingDialog();
				break;
			}
		}
	};
}
