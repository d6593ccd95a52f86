/*
 * Runs six background configuration fetches and keeps their results for later reads.
 * setupConfigService starts AutoSetupService once per task name when the network is connected, and
 * execute maps one task name to its fetch. Three fetches call the getUnifiedParam operation with
 * an id and a type, then write the result into shared preferences. The driver-phone fetch fills
 * both the static paramArray and the custom_phones preference, and getComplainPhone reads them
 * later, from memory first and from preferences when memory is empty.
 */
package com.lanvedor.config;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.config.url.UrlCarPath;
import com.lanvedor.config.url.UrlRailwayPath;
import com.lanvedor.service.AutoSetupService;
import com.na517.publiccomponent.city.data.impl.CarInnerCityImpl;
import com.na517.publiccomponent.city.data.impl.TrainStationInnerCityImpl;
import com.na517.publiccomponent.db.dbInterface.impl.RealmDBHandle;
import com.na517.publiccomponent.fileCompont.model.CarInnerCity;
import com.na517.selectpassenger.config.UrlUserPath;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.network.request.NetworkRequest;
import com.tools.common.util.LogUtils;
import com.tools.common.util.SPUtils;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import support.Na517SkinManager;

public class AppAutoConfigUtil {
    /**
     * The six task names are both the "task" extra sent to AutoSetupService and the values execute
     * compares against; CAR_PLATFORM_CONFIG is also the prefix of the preference keys written by
     * carPlatformConfig.
     */
    public static final String SKIN_CONFIG = "skinConfig";
    public static final String CAR_PHONE_CONFIG = "carPhoneConfig";
    public static final String CAR_CITY_CONFIG = "carInerCityConfig";
    public static final String TRAIN_CITY_CONFIG = "trainStationCityConfig";
    public static final String CAR_PLATFORM_CONFIG = "carPlatformConfig";
    public static final String CAR_ADDRESS_CACHE_CONFIG = "carAddressConfig";

    private static AppAutoConfigUtil appAutoConfigUtil = new AppAutoConfigUtil();
    /**
     * Set to true only by setupConfigService when the network is connected; nothing in this class
     * sets it back to false.
     */
    public static boolean isConfigSetup = false;
    /**
     * Shared between the driver-phone success callback, which replaces it, and getComplainPhone,
     * which reads it and refills it from preferences while it is null or empty.
     */
    private static JSONArray paramArray;

    public static AppAutoConfigUtil getInstance() {
        return appAutoConfigUtil;
    }

    /**
     * 配置任务
     *
     * @param context
     */
    public static void setupConfigService(Context context) {
        // When offline no service is started and isConfigSetup keeps its previous value.
        if (NetworkRequest.isNetworkConnected()) {
            isConfigSetup = true;
            // One Intent is reused: putExtra replaces its single "task" extra just before each
            // startService call, so six calls are made, one per name in list order.
            Intent intent = new Intent(context, AutoSetupService.class);
            List<String> taskConfigLists = new ArrayList<String>();
            taskConfigLists.add(SKIN_CONFIG);
            taskConfigLists.add(CAR_PHONE_CONFIG);
            taskConfigLists.add(CAR_CITY_CONFIG);
            taskConfigLists.add(TRAIN_CITY_CONFIG);
            taskConfigLists.add(CAR_PLATFORM_CONFIG);
            taskConfigLists.add(CAR_ADDRESS_CACHE_CONFIG);
            for (String task : taskConfigLists) {
                intent.putExtra("task", task);
                context.startService(intent);
            }
        }
    }

    /**
     * The checks are separate ifs, but the six names differ, so at most one branch runs; a null or
     * unknown task runs nothing because equals is called on the constant.
     */
    public static void execute(Context context, String task) {
        if (SKIN_CONFIG.equals(task)) {
            if (!Na517SkinManager.sIsInit)
                Na517SkinManager.updateSkinInfo(context);
        }
        if (CAR_CITY_CONFIG.equals(task)) {
            getCarCitySource(context);
        }
        if (CAR_PLATFORM_CONFIG.equals(task)) {
            carPlatformConfig(context);
        }
        if (CAR_PHONE_CONFIG.equals(task)) {
            queryDriverPhone(context);
        }
        if (CAR_ADDRESS_CACHE_CONFIG.equals(task)) {
            carRecCacheSwitchConfig(context);
        }
        if (TRAIN_CITY_CONFIG.equals(task)) {
            getTrainStatioinCitySource(context);
        }
    }

    /**
     * 火车城市列表配置
     *
     * @param context
     */
    private static void getTrainStatioinCitySource(Context context) {
        // Both path fields are non-final in UrlRailwayPath, so their current values are read on
        // each call; null is passed as the second fetch argument.
        TrainStationInnerCityImpl.newInstance(UrlRailwayPath.RAILWAY_GATEWAY_ROOT_PATH,
                UrlRailwayPath.GATEWAY_QUERY_STATION_CITY).fetchTrainCitysFromNet(context, null);

    }

    /**
     * 用车推荐地址缓存开关
     *
     * @param context
     */
    private static void carRecCacheSwitchConfig(final Context context) {
        // The id selects which unified parameter the server returns; this request sends type "0",
        // while the phone and platform requests send "1".
        JSONObject req = new JSONObject();
        req.put("id", "CLYPG_CLYC_AppCacheSwatch");
        req.put("type", "0");
        NetWorkUtils.start(context, UrlUserPath.USER_ROOT_PATH, "getUnifiedParam", req,
                new ResponseCallback() {
                    @Override
                    public void onLoading() {

                    }

                    @Override
                    public void onSuccess(String result) {
                        SPUtils mSpUtil = new SPUtils(context);
                        JSONObject jObj = JSON.parseObject(result);
                        // A null parse result or a missing or empty paramList returns before any
                        // write, so the switch keeps its last stored value.
                        JSONArray paramLists = jObj == null ? null : jObj.getJSONArray("paramList");
                        if (paramLists == null || paramLists.size() == 0){
                            return;
                        }
                        // Only an exact first element of "1" stores 1; any other value, such as
                        // "0", "true" or "", stores 0.
                        if ("1".equals(paramLists.getString(0))) {
                            mSpUtil.setValue("car_addr_recomend_cache_switch", 1);
                        } else {
                            mSpUtil.setValue("car_addr_recomend_cache_switch", 0);
                        }
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        error.getMessage();
                    }
                });
    }


    /**
     * 用车城市初始化
     *
     * @param context
     */
    private static void getCarCitySource(Context context) {
        LogUtils.e("getCarCitySource", "city start!"+Thread.currentThread().getName());
        SPUtils spUtils = new SPUtils(context);
        // Defaults to 0 when never stored, which makes the time test below true and forces a
        // fetch; this method reads the value but never writes it.
        long cityOperationTime = spUtils.getValue("city_operation_time", 0L);
        CarInnerCityImpl.newInstance(UrlCarPath.ROOT_GATEWAY_PATH,
                UrlCarPath.GATEWAY_QUERY_CITY_SOURCE, UrlCarPath.CAR_ORDER_SERVICE);
        // 距上次更新超过一天或本地无城市数据时重新拉取
        if (cityOperationTime + 86400000L <= System.currentTimeMillis()
                || new RealmDBHandle<>().findFirst(CarInnerCity.class) == null) {
            // Worked example: a stored time of 1,000,000 ms triggers a fetch once the clock
            // reaches 87,400,000 ms, since 86,400,000 ms is one day; an empty CarInnerCity table
            // triggers it at any time.
            CarInnerCityImpl.getInstance().fetchCarCitysFromNet(context, null);
        }
    }

    /**
     * Keeps the phone list in two places: the static paramArray for this process and the raw
     * response in the custom_phones preference for later processes; an empty response changes
     * neither.
     */
    private static void queryDriverPhone(final Context context) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", "CLYPG_CLYC_");
        jsonObject.put("type", "1");
        NetWorkUtils.start(context, com.lanvedor.config.url.UrlUserPath.USER_ROOT_PATH, "getUnifiedParam",
                jsonObject, new ResponseCallback() {

                    @Override
                    public void onLoading() {

                    }

                    @Override
                    public void onSuccess(String result) {
                        if (!StringUtils.isEmpty(result)) {
                            JSONObject jObj = JSON.parseObject(result);
                            paramArray = jObj.getJSONArray("paramList");
                            SPUtils spUtils = new SPUtils(context);
                            // The whole response string is stored, not just paramList, so
                            // getComplainPhone parses it again to reach paramList.
                            spUtils.setValue("custom_phones", result);
                        }
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        error.getMessage();
                    }
                });
    }


    /**
     * Picks a phone by position in paramList. Worked example: with ["p0","p1","p2","p3","p4"], id
     * 5 gives "p0", 3 gives "p1", 2 gives "p2", 1 or 6 gives "p3", 4 gives "p4", any other id
     * gives ""; every id resolves only when the list holds at least five entries.
     */
    public String getComplainPhone(Context context, int platformid) {
        if (paramArray == null || paramArray.size() == 0) {
            SPUtils spUtils = new SPUtils(context);
            String phoneStr = spUtils.getValue("custom_phones", "");
            if (!StringUtils.isNotEmpty(phoneStr)) {
                return "";
            }
            JSONObject jObj = JSON.parseObject(phoneStr);
            paramArray = jObj.getJSONArray("paramList");
            if (paramArray == null || paramArray.size() == 0) {
                return "";
            }
        }
        if (platformid == 1 || platformid == 6) {
            return paramArray.getString(3);
        } else if (platformid == 5) {
            return paramArray.getString(0);
        } else if (platformid == 3) {
            return paramArray.getString(1);
        } else if (platformid == 4) {
            return paramArray.getString(4);
        } else if (platformid == 2) {
            return paramArray.getString(2);
        } else {
            return "";
        }
    }

    /**
     * 用车默认车型配置
     *
     * @param context
     */
    private static void carPlatformConfig(final Context context) {
        JSONObject req = new JSONObject();
        req.put("id", "CLYPG_XXGL_TRANSPORTCARCONFIG");
        req.put("type", "1");
        NetWorkUtils.start(context, UrlUserPath.USER_ROOT_PATH, "getUnifiedParam", req,
                new ResponseCallback() {

                    @Override
                    public void onLoading() {

                    }

                    @Override
                    public void onSuccess(String result) {
                        // An empty response or an empty paramList returns before any write,
                        // keeping maps stored earlier.
                        if (StringUtils.isEmpty(result)) {
                            return;
                        }
                        // Any exception while parsing or splitting ends processing without
                        // rethrowing; maps already written for earlier entries stay stored.
                        try {
                            JSONObject jObj = JSON.parseObject(result);
                            JSONArray platformJsonArray = jObj.getJSONArray("paramList");
                            if (platformJsonArray == null || platformJsonArray.isEmpty()) {
                                return;
                            }
                            String[] carBusSplit;
                            SPUtils spUtils = new SPUtils(context);
                            String platformInfo;
                            for (int j = 0; j < platformJsonArray.size(); j++) {
                                platformInfo = platformJsonArray.getString(j);
                                HashMap<Integer, List<String>> platformMap = new HashMap<Integer, List<String>>();
                                List<String> carType1 = new ArrayList<String>();
                                List<String> carType2 = new ArrayList<String>();
                                List<String> carType3 = new ArrayList<String>();
                                List<String> carType4 = new ArrayList<String>();
                                String companyNo = "";
                                // Worked example: entry "A-B-C-D|E-F-G-H^7" gives companyNo "7",
                                // the text after the last caret, and leaves "A-B-C-D|E-F-G-H"; an
                                // entry without a caret keeps companyNo empty.
                                if (platformInfo.contains("^")) {
                                    companyNo = platformInfo.substring(
                                            platformInfo.lastIndexOf("^") + 1, platformInfo.length());
                                    platformInfo = platformInfo.replace("^" + companyNo, "");
                                }
                                carBusSplit = platformInfo.split("\\|");
                                String[] carTypeSplit;
                                for (int i = 0; i < carBusSplit.length; i++) {
                                    // Each segment needs at least four dash-separated fields;
                                    // fields past the fourth are ignored, and fewer throw, which
                                    // ends processing through the catch.
                                    carTypeSplit = carBusSplit[i].split("-");
                                    carType1.add(carTypeSplit[0]);
                                    carType2.add(carTypeSplit[1]);
                                    carType3.add(carTypeSplit[2]);
                                    carType4.add(carTypeSplit[3]);
                                }
                                // Key n holds field n of every segment in segment order: for the
                                // example, 0 maps to [A, E], 1 to [B, F], 2 to [C, G], 3 to [D,
                                // H].
                                platformMap.put(0, carType1);
                                platformMap.put(1, carType2);
                                platformMap.put(2, carType3);
                                platformMap.put(3, carType4);
                                String platformConfig = JSON.toJSONString(platformMap);
                                // The key is CAR_PLATFORM_CONFIG plus companyNo, e.g.
                                // carPlatformConfig7, or plain carPlatformConfig when the entry
                                // had no caret; a repeated company number overwrites the map of
                                // the earlier entry.
                                spUtils.setValue(CAR_PLATFORM_CONFIG + companyNo, platformConfig);
                            }


                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        error.getMessage();
                    }
                });
    }

}
