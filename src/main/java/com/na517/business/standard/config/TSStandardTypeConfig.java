/*
 * Holds one process-wide set of travel-standard types, split by business type: flight, train,
 * hotel, car and REBURM. parseStandardType turns a JSON response into one TSBusStandardTypeInfo
 * per business type but stores nothing. setStandardType stores such a list, saves it to a file
 * unless it came from one, and fills the per-type fields. Every lookup goes through
 * getBusStandardTypeInfo, which reloads the list from that file when none is held in memory. Until
 * setStandardType or a file reload has run, the lookups find nothing and return null, "", 0 or
 * false.
 */
package com.na517.business.standard.config;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.na517.business.standard.model.TSBusStandardTypeInfo;
import com.na517.business.standard.model.TSStandardTypeRes;
import com.tools.common.BaseApplication;
import com.tools.common.util.FileUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 差旅预订标准配置
 */
public class TSStandardTypeConfig {

    /**
     * Business-type codes 1 to 5. They are matched both against the numbers parsed from the
     * response and against the busType arguments of the lookups.
     */
    public static final int FLIGHT_BUS_TYPE = 1;//飞机
    public static final int TRAIN_BUS_TYPE = 2;//火车
    public static final int HOTEL_BUS_TYPE = 3;//酒店
    public static final int CAR_BUS_TYPE = 4;//用车
    public static final int REBURM_BUS_TYPE = 5;//差旅补记
    public static final String STANDARD_TYPE_PATH = "standard_type.txt";// 标准类型的缓存文件名

    /**
     * Entry for each business type, set only by setStandardType and set to null when the last
     * stored list had no entry for that type.
     */
    private TSBusStandardTypeInfo flightStandardTypeInfo;
    private TSBusStandardTypeInfo trainStandardTypeInfo;
    private TSBusStandardTypeInfo hotelStandardTypeInfo;
    private TSBusStandardTypeInfo carStandardTypeInfo;
    private TSBusStandardTypeInfo reburmStandardTypeInfo;

    /**
     * The list last given to setStandardType. When it is null or empty, getBusStandardTypeInfo
     * reloads it from the cache file.
     */
    public List<TSBusStandardTypeInfo> standardTypeInfoList;
    private static TSStandardTypeConfig standardTypeConfig;

    /**
     * Not a factory despite its name: every call after the first returns the same instance, so all
     * callers share the stored lists.
     */
    public static TSStandardTypeConfig newInstance() {

        if (standardTypeConfig == null) {
            standardTypeConfig = new TSStandardTypeConfig();
        }

        return standardTypeConfig;
    }


    /**
     * 转换标准类型返回类，其拆分模块及标准类Config
     *
     * @param standardTypeInfos 返回标准类
     * @return A List 集合标准类的模型
     */
    public List<TSBusStandardTypeInfo> parseStandardType(String standardTypeInfos) {

        List<TSBusStandardTypeInfo> standardTypeLists = null;
        try {
            // Only a response with isEnabled equal to 1 produces a list; otherwise the method
            // returns null.
            TSStandardTypeRes tsStandardTypeRes = JSON.parseObject(standardTypeInfos, TSStandardTypeRes.class);

            if (tsStandardTypeRes != null) {
                if (tsStandardTypeRes.isEnabled == 1) {

                    standardTypeLists = new ArrayList<>();
                    // The response fields are parallel "|"-separated lists, and index i of each
                    // describes one standard. bussType[i] and isShowWhenBook[i] are further split
                    // on "^", one part per business type, aligned by j.
                    String[] bussTypeArray = tsStandardTypeRes.bussType.split("\\|");
                    String[] standardNameArray = tsStandardTypeRes.standardName.split("\\|");
                    // The limit of -1 keeps trailing empty nicknames, so "a|" gives two entries
                    // and the array stays aligned with the others.
                    String[] standardNickNameArray = tsStandardTypeRes.standardNickName.split("\\|", -1);
                    String[] isShowWhenBookArr = tsStandardTypeRes.isShowWhenBook.split("\\|");
                    String[] standardTypeArr = tsStandardTypeRes.standardType.split("\\|");
                    TSBusStandardTypeInfo flightStandardTypeInfo = new TSBusStandardTypeInfo();
                    TSBusStandardTypeInfo trainStandardTypeInfo = new TSBusStandardTypeInfo();
                    TSBusStandardTypeInfo hotelStandardTypeInfo = new TSBusStandardTypeInfo();
                    TSBusStandardTypeInfo carStandardTypeInfo = new TSBusStandardTypeInfo();
                    TSBusStandardTypeInfo reburmStandardTypeInfo = new TSBusStandardTypeInfo();

                    flightStandardTypeInfo.standardTypeList = new ArrayList<>();
                    trainStandardTypeInfo.standardTypeList = new ArrayList<>();
                    hotelStandardTypeInfo.standardTypeList = new ArrayList<>();
                    carStandardTypeInfo.standardTypeList = new ArrayList<>();
                    reburmStandardTypeInfo.standardTypeList = new ArrayList<>();

                    // Example: bussType "1^2|3", standardName "A|B", standardNickName "|b",
                    // isShowWhenBook "1^0|1" and standardType "10|20". Standard A (type 10,
                    // nickname A) goes to flight shown and to train hidden. Standard B (type 20,
                    // nickname b) goes to hotel shown.
                    for (int i = 0; i < bussTypeArray.length; i++) {

                        String bussTypeStr = bussTypeArray[i];
                        String[] bussTypeStrArr = bussTypeStr.split("\\^");
                        String isShowWhenBookStr = isShowWhenBookArr[i];
                        String[] isShowWhenBookInBusinessArr = isShowWhenBookStr.split("\\^");

                        for (int j = 0; j < bussTypeStrArr.length; j++) {

                            String businessType = bussTypeStrArr[j];
                            TSBusStandardTypeInfo.StandardTypeBean standardTypeBean = new TSBusStandardTypeInfo.StandardTypeBean();
                            standardTypeBean.bussType = Integer.parseInt(businessType);

                            standardTypeBean.standardNickName = standardNickNameArray[i];
                            // An empty nickname falls back to the standard name, so the nickname
                            // is never empty for a parsed bean.
                            if (standardNickNameArray[i].length() == 0) {
                                standardTypeBean.standardNickName = standardNameArray[i];
                            }

                            standardTypeBean.standardType = Integer.parseInt(standardTypeArr[i]);
                            standardTypeBean.standardName = standardNameArray[i];
                            if (Integer.parseInt(isShowWhenBookInBusinessArr[j]) == 1) {
                                standardTypeBean.isShowWhenBook = true;
                            } else {
                                standardTypeBean.isShowWhenBook = false;
                            }

                            // Codes outside 1 to 5 are parsed but not added to any group.
                            if (Integer.parseInt(businessType) == 1) {
                                flightStandardTypeInfo.standardTypeList.add(standardTypeBean);

                            } else if (Integer.parseInt(businessType) == 2) {
                                trainStandardTypeInfo.standardTypeList.add(standardTypeBean);

                            } else if (Integer.parseInt(businessType) == 3) {
                                hotelStandardTypeInfo.standardTypeList.add(standardTypeBean);

                            } else if (Integer.parseInt(businessType) == 4) {
                                carStandardTypeInfo.standardTypeList.add(standardTypeBean);

                            } else if (Integer.parseInt(businessType) == 5) {
                                reburmStandardTypeInfo.standardTypeList.add(standardTypeBean);
                            }

                        }
                    }

                    // Only business types that received at least one standard are returned, always
                    // in the order flight, train, hotel, car, REBURM. This gives setStandardType a
                    // non-empty list per entry whose beans all share one bussType.
                    if (!flightStandardTypeInfo.standardTypeList.isEmpty()) {
                        standardTypeLists.add(flightStandardTypeInfo);
                    }
                    if (!trainStandardTypeInfo.standardTypeList.isEmpty()) {
                        standardTypeLists.add(trainStandardTypeInfo);
                    }
                    if (!hotelStandardTypeInfo.standardTypeList.isEmpty()) {
                        standardTypeLists.add(hotelStandardTypeInfo);
                    }
                    if (!carStandardTypeInfo.standardTypeList.isEmpty()) {
                        standardTypeLists.add(carStandardTypeInfo);
                    }
                    if (!reburmStandardTypeInfo.standardTypeList.isEmpty()) {
                        standardTypeLists.add(reburmStandardTypeInfo);
                    }

                    if (!standardTypeLists.isEmpty()) {
                        for (int j = 0; j < standardTypeLists.size(); j++) {

                            // A type is shown when it has more than one standard, or exactly one
                            // whose isShowWhenBook is true.
                            if (standardTypeLists.get(j).standardTypeList.size() > 1 || standardTypeLists.get(j).standardTypeList.size() == 1 && standardTypeLists.get(j).standardTypeList.get(0).isShowWhenBook) {
                                standardTypeLists.get(j).isShow = true;
                            } else {
                                standardTypeLists.get(j).isShow = false;
                            }

                        }
                    }

                }
            }
        } catch (Exception e) {
            // On any exception the method returns the list as it stands: null if JSON parsing
            // failed, or an empty list if splitting or number parsing failed.
            e.getMessage();
        }
        return standardTypeLists;

    }

    /**
     * 获取不同模块差旅标准名称
     *
     * @param busType    机票、火车、酒店等模块
     * @param travelType 根据标准范围code判断标准
     * @param isOrder    是取成单还是包含的差旅标准名称
     * @return 差旅名称
     */
    public String getTravelTypeName(int busType, int travelType, boolean isOrder) {
        String travelTypeName = "";
        try {
            TSBusStandardTypeInfo busStandardTypeInfo = getBusStandardTypeInfo(busType);
            if (busStandardTypeInfo != null) {
                List<TSBusStandardTypeInfo.StandardTypeBean> standardTypeBeans = busStandardTypeInfo.standardTypeList;
                for (int i = 0; i < standardTypeBeans.size(); i++) {
                    if (travelType == standardTypeBeans.get(i).standardType) {
                        if (isOrder) {
                            if (TextUtils.isEmpty(standardTypeBeans.get(i).standardName)) {
                                travelTypeName = standardTypeBeans.get(i).standardNickName;
                            } else {
                                travelTypeName = standardTypeBeans.get(i).standardName;
                            }
                        } else {
                            if (TextUtils.isEmpty(standardTypeBeans.get(i).standardNickName)) {
                                travelTypeName = standardTypeBeans.get(i).standardName;
                            } else {
                                travelTypeName = standardTypeBeans.get(i).standardNickName;
                            }

                        }
                        break;
                    }
                }
            }


        } catch (Exception e) {
        }
        return travelTypeName;
    }

    /**
     * 根据差旅标准名称获取标准范围code
     *
     * @param busType         机票、酒店等模块
     * @param travelTypeName: 差旅标准名称
     * @return 差旅范围code
     */
    public int getTravelType(int busType, String travelTypeName) {
        int travelType = 0;
        try {
            TSBusStandardTypeInfo busStandardTypeInfo = getBusStandardTypeInfo(busType);
            if (busStandardTypeInfo == null) {
                return travelType;
            }
            List<TSBusStandardTypeInfo.StandardTypeBean> standardTypeBeans = busStandardTypeInfo.standardTypeList;
            if (standardTypeBeans == null) {
                return travelType;
            }

            for (int i = 0; i < standardTypeBeans.size(); i++) {
                if (travelTypeName.equals(standardTypeBeans.get(i).standardName) || travelTypeName.equals(standardTypeBeans.get(i).standardNickName)) {
                    travelType = standardTypeBeans.get(i).standardType;
                    break;
                }
            }
        } catch (Exception e) {
        }
        return travelType;
    }

    /**
     * Reloads from the cache file with isFile true, so the loaded list is not written back. While
     * neither memory nor the file holds a usable list, every call reads the file again. Returns
     * null for codes other than 1 to 5.
     */
    public TSBusStandardTypeInfo getBusStandardTypeInfo(int busType) {
        if (standardTypeInfoList == null || standardTypeInfoList.isEmpty()) {
            String path = BaseApplication.getInstance().getFilesDir().getPath() + "/" + STANDARD_TYPE_PATH;
            List<TSBusStandardTypeInfo> standardTypeInfos = (List<TSBusStandardTypeInfo>) FileUtils.getObjectFromFile(path);
            setStandardType(standardTypeInfos, true);
        }
        if (FLIGHT_BUS_TYPE == busType) {
            return flightStandardTypeInfo;
        } else if (TRAIN_BUS_TYPE == busType) {
            return trainStandardTypeInfo;
        } else if (HOTEL_BUS_TYPE == busType) {
            return hotelStandardTypeInfo;
        } else if (CAR_BUS_TYPE == busType) {
            return carStandardTypeInfo;
        } else if (REBURM_BUS_TYPE == busType) {
            return reburmStandardTypeInfo;
        }
        return null;
    }


    /**
     * 判断是否差旅标准开关是否开启，如果没开启，则不显示预订选项
     *
     * @param busType
     * @return boolean 是否显示预订选项
     */
    public boolean isShowStandardType(int busType) {
        TSBusStandardTypeInfo busStandardTypeInfo = getBusStandardTypeInfo(busType);
        // Example: a car type with a single standard whose isShowWhenBook is 0 gets isShow false
        // from parsing, yet the check below still returns true.
        boolean is_show_choose_plan = busStandardTypeInfo == null ? false : busStandardTypeInfo.isShow;
        if (busStandardTypeInfo != null && busType == CAR_BUS_TYPE && busStandardTypeInfo.standardTypeList != null) {//用车只有一个标准时，始终显示
            if (busStandardTypeInfo.standardTypeList.size() == 1) {
                is_show_choose_plan = true;
            }
        }
        return is_show_choose_plan;
    }

    /**
     * 设置差旅标准类型
     *
     * @param standardTypeLists 标准类的集合
     */
    public void setStandardType(List<TSBusStandardTypeInfo> standardTypeLists, boolean isFile) {
        standardTypeInfoList = standardTypeLists;
        if ((standardTypeInfoList != null) && !standardTypeInfoList.isEmpty()) {
            // Data from the UI or network is saved under the app's files directory so that
            // getBusStandardTypeInfo can restore it later.
            if (!isFile) {//从文件读出的数据无需再保存
                String path = BaseApplication.getContext().getFilesDir().getPath() + "/";
                FileUtils.saveObjectToFile(path, STANDARD_TYPE_PATH, standardTypeInfoList);
            }
            List<Integer> busTypes = new ArrayList<>();
            for (int i = 0; i < standardTypeInfoList.size(); i++) {
                // Each entry's business type is taken from its first bean; this relies on every
                // bean in an entry sharing one type and on no entry being empty, which
                // parseStandardType ensures.
                int bussType = standardTypeInfoList.get(i).standardTypeList.get(0).bussType;
                busTypes.add(bussType);
                if (FLIGHT_BUS_TYPE == bussType) {
                    flightStandardTypeInfo = standardTypeInfoList.get(i);
                } else if (TRAIN_BUS_TYPE == bussType) {
                    trainStandardTypeInfo = standardTypeInfoList.get(i);
                } else if (HOTEL_BUS_TYPE == bussType) {
                    hotelStandardTypeInfo = standardTypeInfoList.get(i);
                } else if (CAR_BUS_TYPE == bussType) {
                    carStandardTypeInfo = standardTypeInfoList.get(i);
                } else if (REBURM_BUS_TYPE == bussType) {
                    reburmStandardTypeInfo = standardTypeInfoList.get(i);
                }
            }

            // Clears the types missing from the new list, so an entry from an earlier call cannot
            // outlive it.
            if (!busTypes.contains(FLIGHT_BUS_TYPE)) {
                flightStandardTypeInfo = null;
            }
            if (!busTypes.contains(TRAIN_BUS_TYPE)) {
                trainStandardTypeInfo = null;
            }
            if (!busTypes.contains(HOTEL_BUS_TYPE)) {
                hotelStandardTypeInfo = null;
            }
            if (!busTypes.contains(CAR_BUS_TYPE)) {
                carStandardTypeInfo = null;
            }
            if (!busTypes.contains(REBURM_BUS_TYPE)) {
                reburmStandardTypeInfo = null;
            }
        }

    }
}
