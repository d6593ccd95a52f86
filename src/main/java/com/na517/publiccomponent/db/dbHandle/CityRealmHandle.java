/*
 * Looks up cities for each BizType through a RealmDBHandle and keeps a per-user history of chosen
 * cities. Each lookup picks the entity class for the business type, queries mRealmHandle and
 * converts the rows to MiddleWareCity with RealmConvertUtil. The result list starts empty and is
 * returned unchanged for any type that no case handles. saveCity writes HistoryCity rows keyed by
 * business type, Chinese name and the user id stored under "userId" in SPUtils. getUsualCity reads
 * those rows back for the same user, so history works only after a user id has been stored.
 */
package com.na517.publiccomponent.db.dbHandle;

import com.tools.common.util.SPUtils;
import com.na517.publiccomponent.db.dbInterface.IDbHandle;
import com.na517.publiccomponent.db.dbInterface.impl.RealmDBHandle;
import com.na517.publiccomponent.db.util.RealmConvertUtil;
import com.na517.publiccomponent.fileCompont.model.CarInnerCity;
import com.na517.publiccomponent.fileCompont.model.FlightInnerCity;
import com.na517.publiccomponent.fileCompont.model.HotelInnerCity;
import com.na517.publiccomponent.fileCompont.model.HotelInterCity;
import com.na517.publiccomponent.fileCompont.model.TrainStationInnerCity;
import com.na517.publiccomponent.model.HistoryCity;
import com.na517.publiccomponent.model.MiddleWareCity;
import com.tools.common.model.BizType;
import com.tools.common.util.StringUtils;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CityRealmHandle {
    /**
     * Field names used as query keys; getHotCities compares IsHot with the string "1".
     */
    public static String IsHot = "isHot";//热点
    public static String CityName = "cname";
    public static String UserNo = "userNo";
    /**
     * Created in the constructor; each CityRealmHandle has its own instance and uses it for every
     * query and write.
     */
    private IDbHandle mRealmHandle;

    public CityRealmHandle() {
        mRealmHandle = new RealmDBHandle();
    }

    public ArrayList<MiddleWareCity> getHotCities(BizType bizType) {
        return unifyQueryWithCondition(bizType, IsHot, "1", false);
    }

    /**
     * 插入城市
     *
     * @param city
     * @param bizType
     * @return
     */
    public Flowable<Boolean> saveCity(MiddleWareCity city, BizType bizType) {

        // A missing Chinese name fails the Flowable at once, because history rows are matched by
        // that name.
        if (StringUtils.isNullOrEmpty(city.getChineseName())) {
            return Flowable.error(new IllegalArgumentException("city chinese name is null"));
        } else {
            HistoryCity historyCity = new HistoryCity();
            historyCity.setCname(city.getChineseName());
            historyCity.setEname(city.getEnglishName());
            historyCity.setQyp(city.getQyp());
            historyCity.setCode(city.getCode());
            historyCity.setProvice(city.getProvince());
            historyCity.setNextAreaName(city.getNextAreaName());
            historyCity.setIsBusinessCity((city.getIsBusinessCity()));
            // When SPUtils holds no user id, the Flowable fails with "User id is null" and nothing
            // is written.
            historyCity.setUserNo((String) SPUtils.get("userId", ""));
            historyCity.setBizType(bizType.getType() + "");
                if (StringUtils.isNullOrEmpty(historyCity.getUserNo())) {
                    return Flowable.error(new IllegalArgumentException("User id is null"));
                } else {

                    historyCity.setCurrentTime(System.currentTimeMillis());

                    ArrayList<HistoryCity> historyCities = new ArrayList<>();
                    // Finds existing rows that have the same business type, Chinese name and user.
                    ArrayList<HistoryCity> historyRealmCities = unifyQueryHistoryWithCondition(bizType, CityName, historyCity.getCname(), UserNo, historyCity.getUserNo());
                    boolean isListInsert = true;
                    if (historyRealmCities != null && !historyRealmCities.isEmpty()) {
                        historyCities.addAll(historyRealmCities);
                        isListInsert = false;

                        // For TRAIN, a first match that lacks nextAreaName or cname counts as
                        // absent, so a new row is inserted instead of raising that row's count.
                        if (bizType.getType() == BizType.TRAIN.getType()) {
                            if (StringUtils.isEmpty(historyRealmCities.get(0).getNextAreaName())
                                    || StringUtils.isEmpty(historyRealmCities.get(0).getCname())) {
                                isListInsert = true;
                            }
                        }
                    }
                    // Insert path: insertData receives any earlier matches together with the new
                    // row. Update path: the first match is copied, its count goes from n to n+1
                    // and its time is refreshed, then insertObjectData writes the copy.
                    if (historyCities == null || historyCities.size() <= 0 || isListInsert) {
                        historyCities.add(historyCity);
                        mRealmHandle.insertData(historyCities);
                    } else {
                        // The count and time are changed on a copy made by convertRealm2OutUse,
                        // not on the row the query returned.
                        HistoryCity outUse = convertRealm2OutUse(historyCities.get(0));
                        outUse.setCount(historyCities.get(0).getCount() + 1);
                        outUse.setCurrentTime(historyCity.getCurrentTime());
                        mRealmHandle.insertObjectData(outUse);
                    }
                    // true is emitted only after the write call has returned.
                    return Flowable.just(true);
                }
        }
    }


    /**
     * Copies HistoryCity field by field, id included. A field added to HistoryCity must also be
     * copied here, or updates from saveCity will write its default value.
     */
    public HistoryCity convertRealm2OutUse(HistoryCity historyCity) {
        HistoryCity historyCity1 = new HistoryCity();
        historyCity1.setBizType(historyCity.getBizType());
        historyCity1.setCname(historyCity.getCname());
        historyCity1.setNextAreaName(historyCity.getNextAreaName());
        historyCity1.setCode(historyCity.getCode());
        historyCity1.setCount(historyCity.getCount());
        historyCity1.setCurrentTime(historyCity.getCurrentTime());
        historyCity1.setEname(historyCity.getEname());
        historyCity1.setId(historyCity.getId());
        historyCity1.setJpy(historyCity.getJpy());
        historyCity1.setIsBusinessCity(historyCity.getIsBusinessCity());
        historyCity1.setProvice(historyCity.getProvice());
        historyCity1.setQyp(historyCity.getQyp());
        historyCity1.setUserNo(historyCity.getUserNo());
        return historyCity1;
    }

    /**
     * 按业务类型、字段值和用户查询历史城市
     *
     * @param bizType
     * @param key
     * @param value
     * @param userId
     * @param IdValue
     * @return
     */
    public ArrayList<HistoryCity> unifyQueryHistoryWithCondition(BizType bizType, String key, String value, String userId, String IdValue) {

        // All three conditions go into one map. userId is the key name, such as UserNo, and
        // IdValue is the value to match.
        HashMap<String, String> history = new HashMap<>();
        history.put("bizType", bizType.getType() + "");
        history.put(key, value);
        history.put(userId, IdValue);

        return mRealmHandle.queryDataWithMultiCondition(HistoryCity.class, history, true, "cname");
    }

    /**
     * 联合查询
     *
     * @param bizType
     * @param key
     * @param islike
     * @return
     */
    public ArrayList<MiddleWareCity> unifyQueryWithCondition(BizType bizType, String key, String value, boolean islike) {

        ArrayList<MiddleWareCity> cities = new ArrayList<>();

        // HOTEL_INTERNATION reads only HotelInterCity here, whereas search reads both hotel tables
        // for either hotel type.
        switch (bizType) {
            case FLIGHT:
                cities = RealmConvertUtil.convertFInerRealmCityLst2CityLst(mRealmHandle.queryDataWithCondition(FlightInnerCity.class, key, value, islike, true, "cname"));
                break;
            case HOTEL:
                cities = RealmConvertUtil.convertHInerRealmCityLst2CityLst(mRealmHandle.queryDataWithCondition(HotelInnerCity.class, key, value, islike,false,""));
                break;
            case TRAIN:
                cities = RealmConvertUtil.convertTInerRealmCityLst2CityLst(mRealmHandle.queryDataWithCondition(TrainStationInnerCity.class, key, value, islike, true, "cname"));
                break;
            case CAR:
                cities = RealmConvertUtil.convertCInnerRealmCityLst2CityLst(mRealmHandle.queryDataWithCondition(CarInnerCity.class, key, value, islike,false,""));
                break;
            case HOTEL_INTERNATION:
                cities = RealmConvertUtil.convertHInterRealmCityLst2CityLst(mRealmHandle.queryDataWithCondition(HotelInterCity.class, key, value, islike,false,""));
                break;
        }
        return cities;
    }

    /**
     * 根据名称查询
     *
     * @param name
     * @return
     */
    public MiddleWareCity getFirstCity(String name, BizType bizType) {
        // Returns an empty MiddleWareCity, not null, when no city has exactly this name; callers
        // must check its fields.
        List<MiddleWareCity> cityLst = getCityByName(name, bizType);
        if (cityLst == null || cityLst.isEmpty()) {
            return new MiddleWareCity();
        } else {
            return cityLst.get(0);
        }
    }

    /**
     * 根据名称查询
     *
     * @param name
     * @return
     */
    public List<MiddleWareCity> getCityByName(String name, BizType bizType) {
        // Never returns null. The same exact-name query can run up to three times: once for the
        // null check, once for the empty check and once for the result.
        return unifyQueryWithCondition(bizType, CityName, name, false) == null || unifyQueryWithCondition(bizType, CityName, name, false).isEmpty() ? new ArrayList<MiddleWareCity>() : unifyQueryWithCondition(bizType, CityName, name, false);
    }
    /**
     * 常用城市
     *
     * @param bizType
     * @return
     */
    public List<MiddleWareCity> getUsualCity(BizType bizType) {
        // Reads every history row for this type and the current user. An empty stored id can only
        // match rows with an empty user number, and saveCity never writes such rows.
        HashMap<String, String> condition = new HashMap<>();
        condition.put("bizType", bizType.getType() + "");
        condition.put(UserNo, (String) SPUtils.get("userId", ""));
        ArrayList<HistoryCity> list = mRealmHandle.queryDataWithMultiCondition(HistoryCity.class, condition, true, "cname");
        return RealmConvertUtil.convertHistoryRealmCityLst2CityLst(bizType,list);
    }



    /**
     * 根据名称模糊查询
     *
     * @param likeName
     * @return
     */
    public MiddleWareCity getCityByLikeName(String likeName, BizType bizType) {

        // Never returns null. When no city name matches, it returns an empty MiddleWareCity.
        ArrayList<MiddleWareCity> cities = unifyQueryWithCondition(bizType, CityName, likeName, true);
        return cities.isEmpty() ? new MiddleWareCity() : cities.get(0);
    }

    /**
     * 根据关键字模糊查询
     * @param keyWord        搜索内容
     * @param bizType       搜索类型
     * @return 城市信息列表
     */
    public List<MiddleWareCity> search(String keyWord, BizType bizType) {
        // Removes single quotes and percent signs, upper-cases the text and wraps it in * so it
        // can match anywhere in a field. For example, "bj'" becomes "*BJ*".
        String realTag = "*" + keyWord.replaceAll("'", "").replaceAll("%", "").toUpperCase() + "*";
        List<MiddleWareCity> cities = new ArrayList<MiddleWareCity>();
        // Every type searches jp, qp and cname; each case below adds its own extra fields to this
        // list.
        List<String> keyWordLst = new ArrayList<String>() {{
            add("jp");
            add("qp");
            add("cname");
        }};
        switch (bizType) {
            case CAR:
                keyWordLst.add("code");
                cities = RealmConvertUtil.convertCInnerRealmCityLst2CityLst(mRealmHandle.allLikeWithAll(CarInnerCity.class, keyWordLst, realTag, false, ""));
                break;
            // Both hotel types search the domestic and the international tables with the same
            // fields and join the results, domestic first.
            case HOTEL:
            case HOTEL_INTERNATION:
                keyWordLst.add("code");
                cities = RealmConvertUtil.convertHInerRealmCityLst2CityLst(mRealmHandle.allLikeWithAll(HotelInnerCity.class, keyWordLst, realTag, false, ""));
                cities.addAll(RealmConvertUtil.convertHInterRealmCityLst2CityLst(mRealmHandle.allLikeWithAll(HotelInterCity.class, keyWordLst, realTag, false, "")));
                break;
            case TRAIN:
                // Train stations can also be found by their szm field.
                keyWordLst.add("szm");
                cities = RealmConvertUtil.convertTInerRealmCityLst2CityLst(mRealmHandle.allLikeWithAll(TrainStationInnerCity.class, keyWordLst, realTag, false, "cname"));
                break;
            case FLIGHT:
                keyWordLst.add("code");
                keyWordLst.add("airportNameCh");
                cities = RealmConvertUtil.convertFInerRealmCityLst2CityLst(mRealmHandle.allLikeWithAll(FlightInnerCity.class, keyWordLst, realTag, true, "cname"));
                break;
        }

        return cities;
    }


    /**
     * Loads a type's whole table without any condition, using the same table choice as
     * unifyQueryWithCondition.
     */
    public ArrayList<MiddleWareCity> getCities(BizType bizType) {

        ArrayList<MiddleWareCity> cities = new ArrayList<>();

        switch (bizType) {
            case FLIGHT:
                cities = RealmConvertUtil.convertFInerRealmCityLst2CityLst(mRealmHandle.queryData(FlightInnerCity.class, true, "cname"));
                break;
            case HOTEL:
                cities = RealmConvertUtil.convertHInerRealmCityLst2CityLst(mRealmHandle.queryData(HotelInnerCity.class,false,""));
                break;
            case TRAIN:
                cities = RealmConvertUtil.convertTInerRealmCityLst2CityLst(mRealmHandle.queryData(TrainStationInnerCity.class, false, "cname"));
                break;
            case CAR:
                cities = RealmConvertUtil.convertCInnerRealmCityLst2CityLst(mRealmHandle.queryData(CarInnerCity.class,false,""));
                break;
            case HOTEL_INTERNATION:
                cities = RealmConvertUtil.convertHInterRealmCityLst2CityLst(mRealmHandle.queryData(HotelInterCity.class,false,""));
                break;
        }
        return cities;
    }



}
