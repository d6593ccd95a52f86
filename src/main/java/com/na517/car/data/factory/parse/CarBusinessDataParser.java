/*
 * Turns a JSON array string into a CarTypePlatformSource. It groups platforms by car level, keeps
 * one car type name per group, and lists the names of groups that hold a platform with useType 1.
 * The local form is a flat array that is grouped here by innerCarLevelID, while the network form
 * is already an array of groups. In both forms, platformList and carTypeList are appended
 * together, so index i of one names index i of the other.
 */
package com.na517.car.data.factory.parse;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.na517.car.model.PlatformInfoModel;
import com.na517.car.model.business.CarTypePlatformSource;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;

public class CarBusinessDataParser {
	/**
	 * 本地缓存数据解析
	 */
	public static CarTypePlatformSource parseCarTypePlatformsFromLocal (String jsonData) {
		// Stays null when StringUtils.isEmpty reports the input empty, so callers must handle a
		// null result; an empty JSON array instead gives a source with three empty lists.
		CarTypePlatformSource mCarSource = null;
		//本地数据初始化
		if (StringUtils.isEmpty(jsonData)) {

		} else {

			mCarSource = new CarTypePlatformSource();
			mCarSource.platformList = new ArrayList<ArrayList<PlatformInfoModel>>();
			mCarSource.carTypeList = new ArrayList<String>();
			mCarSource.carShuttleTypeList = new ArrayList<String>();

			JSONArray mArraySource = JSON.parseArray(jsonData);
			if (mArraySource.size() > 0) {

				for (int i = 0; i < mArraySource.size(); i++) {
					PlatformInfoModel mPlatFormSource = JSON.parseObject(mArraySource.getString(i), PlatformInfoModel.class);
					boolean haveInclude = false;

					// Linear search for an existing group whose first platform has the same
					// innerCarLevelID; e.g. IDs 2, 3, 2 give the groups [first, third] and
					// [second].
					for (int j = 0; j < mCarSource.platformList.size(); j++) {
						ArrayList<PlatformInfoModel> platformInfoLIsts = mCarSource.platformList.get(j);

						if (platformInfoLIsts != null && platformInfoLIsts.size() != 0) {

							if (mPlatFormSource.innerCarLevelID == platformInfoLIsts.get(0).innerCarLevelID) {
								//放入车型
								haveInclude = true;
								platformInfoLIsts.add(mPlatFormSource);
								break;
							}
						}
					}

					// A new level opens a group and records its name untrimmed, so each group's
					// name comes from the first platform seen at that level.
					if (! haveInclude) {
						ArrayList<PlatformInfoModel> tempPlatformLists = new ArrayList<PlatformInfoModel>();
						//放入车型
						mCarSource.carTypeList.add(mPlatFormSource.innerCarLevelName);
						tempPlatformLists.add(mPlatFormSource);
						mCarSource.platformList.add(tempPlatformLists);
					}
				}

				//过滤专车
				if (! mCarSource.platformList.isEmpty() && ! mCarSource.platformList.isEmpty()) {
					// Checks each group for a platform with useType 1 and, if one is found,
					// records the group's name by the shared index; with groups [A1, A2] and [B1]
					// where only A2 has useType 1, carShuttleTypeList becomes [name of A].
					for (int i = 0; i < mCarSource.platformList.size(); i++) {
						String shuttleCarType = "";
						for (PlatformInfoModel tempModel : mCarSource.platformList.get(i)) {
							if (tempModel.useType == 1 && "".equals(shuttleCarType)) {
								shuttleCarType = mCarSource.carTypeList.get(i);
								break;
							}
						}

						if (!"".equals(shuttleCarType)) {
							mCarSource.carShuttleTypeList.add(shuttleCarType);
						}
					}
				}
			}
		}

		return mCarSource;
	}



	/**
	 * 网络数据解析
	 */
	public static CarTypePlatformSource parseCarTypePlatformsFromNet (String jsonData) {
		CarTypePlatformSource mCarSource = null;
		if (StringUtils.isEmpty(jsonData)) {

		} else {
			mCarSource = new CarTypePlatformSource();
			mCarSource.platformList = new ArrayList<ArrayList<PlatformInfoModel>>();
			mCarSource.carTypeList = new ArrayList<String>();
			mCarSource.carShuttleTypeList = new ArrayList<String>();

			JSONArray mArraySource = JSON.parseArray(jsonData);
			if (mArraySource.size() > 0) {

				for (int i = 0; i < mArraySource.size(); i++) {
					ArrayList<PlatformInfoModel> platforms = new ArrayList<PlatformInfoModel>();

					// Each element is parsed as its own array; its entries form one group, and
					// null parse results are skipped.
					JSONArray paltArray = JSON.parseArray(mArraySource.getString(i));

					//先添加所有
					String shuttleCarType = "";
					for (int j = 0; j < paltArray.size(); j++) {
						PlatformInfoModel tempModel =  JSON.parseObject(paltArray.getString(j), PlatformInfoModel.class);

						if (tempModel != null) {
							if (platforms.isEmpty()) {
								// The name comes from the first non-null entry, trimmed.
								mCarSource.carTypeList.add(tempModel.innerCarLevelName.trim());
							}

							platforms.add(tempModel);
							//查看是否有专车
							if (tempModel.useType == 1 && "".equals(shuttleCarType)) {
								// Uses the trimmed name of the first non-null entry, matching the
								// carTypeList entry for this group.
								shuttleCarType = platforms.get(0).innerCarLevelName.trim();
							}
						}
					}

					// At most one name is added per group, since shuttleCarType is set only while
					// it is still empty.
					if (! "".equals(shuttleCarType)) {
						mCarSource.carShuttleTypeList.add(shuttleCarType);
					}

					// Only inner arrays with at least one platform become a group.
					if (! platforms.isEmpty()) {
						mCarSource.platformList.add(platforms);
					}
				}
			}
		}

		return mCarSource;
	}
}
