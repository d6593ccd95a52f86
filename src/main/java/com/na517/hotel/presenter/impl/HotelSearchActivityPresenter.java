/*
 * Drives a hotel search screen by holding the chosen city, the check-in and check-out dates, the
 * device location and the preloaded keyword groups, then packing them into a hotel list query
 * Bundle. Dates are restored from SPUtils under hotel_stay_date and hotel_away_date, pushed to the
 * view through refreshView and written back. initStayAwayDate must run before setStayAwayDate,
 * because it loads the format strings that refreshView needs. A location result or a chosen city
 * fills mCityModel, which preloadKeyword and preloadSubway use to fetch keyword and subway lists
 * cached in SPUtils and mSearchKeyGroups. The remaining methods fetch ads, a travel standard,
 * brand groups and an offline switch, and pass each result to the view.
 */
package com.na517.hotel.presenter.impl;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.na517.business.standard.callback.TSNetDataResponse;
import com.na517.business.standard.data.TSStandardHotelRuleRepository;
import com.na517.business.standard.data.impl.TSStandardHotelRuleImpl;
import com.na517.business.standard.model.QueryStandardResponeResult;
import com.na517.business.standard.model.TSHotelQueryRuleReq;
import com.na517.hotel.callback.HotelDataResponse;
import com.na517.hotel.config.UrlHotelPath;
import com.na517.hotel.data.HotelDataManager;
import com.na517.hotel.data.bean.AdvReq;
import com.na517.hotel.data.bean.AdvRes;
import com.na517.hotel.data.bean.HKeywordsRes;
import com.na517.hotel.data.bean.HSearchOutKeyRes;
import com.na517.hotel.data.bean.HotelListQueryReq;
import com.na517.hotel.model.AccountInfo;
import com.na517.hotel.model.GpsPoint;
import com.na517.hotel.model.HotelCityModel;
import com.na517.hotel.model.LocationInfo;
import com.na517.hotel.model.SearchKeyGroup;
import com.na517.hotel.presenter.HotelSearchActivityContract;
import com.na517.hotel.utils.GpsPointUtils;
import com.na517.hotel.widget.model.SelectStarPriceModel;
import com.na517.publiccomponent.city.data.impl.CityRepositoryImpl;
import com.na517.publiccomponent.model.MiddleWareCity;
import com.na517.selectpassenger.config.UrlUserPath;
import com.tools.common.BaseApplication;
import com.tools.common.model.BizType;
import com.tools.common.model.EnterCalendarParam;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.presenter.AbstractPresenter;
import com.tools.common.util.SPUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.TimeUtils;
import com.tools.map.model.LocationResultModel;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * All methods run against the shared mCityModel instance and the SPUtils keys, so a later call
 * sees what an earlier one stored.
 */
public class HotelSearchActivityPresenter extends AbstractPresenter<HotelSearchActivityContract.View> implements HotelSearchActivityContract.Presenter {
    /**
     * Set from the converted fix in locationSuccess or reloaded from hotel_location_info in
     * packageListParameters; a longitude of zero means no position is sent.
     */
    private double mLongitude;
    private double mLatitude;
    private HotelDataManager mDataManager;
    /**
     * Filled asynchronously by convertSearchKeyGroupModel, so it stays null until the first
     * keyword load succeeds and is replaced as a whole on each later success.
     */
    private ArrayList<SearchKeyGroup> mSearchKeyGroups;
    /**
     * Current search city; locationSuccess and convertCityModel mutate this instance in place
     * after reset(), and preloadKeyword, preloadSubway and getDefaultCity may replace it.
     */
    private HotelCityModel mCityModel;
    /**
     * Loaded lazily from resources in initStayAwayDate and then reused; refreshView formats month
     * and day with it and would fail while it is still null.
     */
    private String mDateFormat;
    private String mStayLengthFormat;
    private EnterCalendarParam mStayDateParam;
    private EnterCalendarParam mAwayDateParam;
    /**
     * Time in milliseconds of the last accepted location request, used by confirmReLocation to
     * drop repeats within three seconds.
     */
    private long mLastLocateTime = 0;
    /**
     * Stay length shown in the view and stored as hotel_away_number; it starts at one night until
     * the dates are computed.
     */
    private int mCheckInTime = 1;
    /**
     * Keeps the dates, the serialized location, the raw keyword response and the subway groups
     * under fixed string keys.
     */
    private final SPUtils mSpUtils;


    public HotelSearchActivityPresenter(Context context) {
        mDataManager = HotelDataManager.getInstance();
        mSpUtils = new SPUtils(context);
    }

    /**
     * 初始化日期值
     */
    @Override
    public void initStayAwayDate(Context context) {
        // Stored dates are plain yyyy-MM-dd strings; an empty value means none has been chosen
        // yet.
        String startTime = mSpUtils.getValue("hotel_stay_date", "");
        String endTime = mSpUtils.getValue("hotel_away_date", "");
        Calendar cal = Calendar.getInstance();
        if (StringUtils.isEmpty(startTime)) {
            startTime = TimeUtils.getFormatTimeStr(System.currentTimeMillis(), "yyyy-MM-dd");
        } else {
            // cal still holds the current moment here, so a stored check-in earlier than today is
            // moved to today once the hour is past 6.
            startTime = compareDate(startTime, cal);
        }
        // From here cal is one day ahead, so the check-out is compared with tomorrow rather than
        // today.
        cal.add(Calendar.DAY_OF_MONTH, 1);
        if (StringUtils.isEmpty(endTime)) {
            // 86400000 ms is one day, so a missing check-out becomes tomorrow's date.
            endTime = TimeUtils.getFormatTimeStr(System.currentTimeMillis() + 86400000L, "yyyy-MM-dd");
        } else {
            endTime = compareDate(endTime, cal);
        }
        if (StringUtils.isEmpty(mDateFormat)) {
            mDateFormat = context.getResources().getString(com.na517.R.string.away_date);
        }
        if (StringUtils.isEmpty(mStayLengthFormat)) {
            mStayLengthFormat = context.getResources().getString(com.na517.R.string.stay_length);
        }
        // The day difference drives the stay-length text and is also stored below, so refreshView
        // must come after this assignment.
        mCheckInTime = TimeUtils.differenceDays(TimeUtils.setStringToDate(startTime), TimeUtils.setStringToDate(endTime));
        refreshView(true, startTime, endTime, null, null);
        // Keeps the in-memory calendar params in step with the strings that were just resolved.
        setStayAwayDateParam(TimeUtils.getStringToLong(startTime), TimeUtils.getStringToLong(endTime));
        // All three values are written back, so dates corrected by compareDate are not corrected
        // again on the next launch.
        mSpUtils.setValue("hotel_away_number", mCheckInTime + "");
        mSpUtils.setValue("hotel_stay_date", startTime);
        mSpUtils.setValue("hotel_away_date", endTime);
    }

    /**
     * 刷新日期显示值
     *
     * @param isNeedSplit 是否需要在初始化入口时
     * @param startTime   入住时间
     * @param endTime     离店时间
     */
    public void refreshView(boolean isNeedSplit, String startTime, String endTime, EnterCalendarParam in, EnterCalendarParam out) {
        // Only the check-in date decides the label: "今天" when it differs from now by zero days,
        // otherwise its weekday name.
        Date inDate = TimeUtils.setStringToDate(startTime);
        // When isNeedSplit is true, month and day come from the yyyy-MM-dd strings, so index 1 is
        // the month and index 2 the day; otherwise they come from in and out, which must then be
        // non-null.
        if (isNeedSplit) {
            String[] startDateStrs = startTime.split("-");
            String[] endDateStrs = endTime.split("-");
            view.showStayAwayDate(String.format(mDateFormat, startDateStrs[1], startDateStrs[2]),
                    (TimeUtils.differenceDays(inDate, new Date())) == 0 ? "今天" : TimeUtils.getWeekOfDate(startTime),
                    String.format(mStayLengthFormat, mCheckInTime + ""),
                    String.format(mDateFormat, endDateStrs[1], endDateStrs[2]),
                    TimeUtils.getWeekOfDate(endTime));
        } else {
            view.showStayAwayDate(String.format(mDateFormat, in.month, in.day), (TimeUtils.differenceDays(inDate, new Date())) == 0 ? "今天" : TimeUtils.getWeekOfDate(startTime),
                    String.format(mStayLengthFormat, mCheckInTime + ""),
                    String.format(mDateFormat, out.month, out.day),
                    TimeUtils.getWeekOfDate(endTime));
        }

    }

    /**
     * Returns the stored date unchanged unless it lies before the reference calendar and the
     * current hour is past 6, in which case it returns the reference date as yyyy-MM-dd.
     */
    public String compareDate(String timeStr, Calendar cal) {
        String[] spTime = timeStr.split("-");
        int year = Integer.valueOf(spTime[0]);
        int month = Integer.valueOf(spTime[1]);
        int day = Integer.valueOf(spTime[2]);
        // set() replaces only year, month and day, so calender keeps the current time of day; this
        // is why HOUR_OF_DAY below is the present hour.
        Calendar calender = Calendar.getInstance();
        // Calendar months start at zero, so month 3 from the string becomes index 2.
        calender.set(year, month - 1, day);

        // compareTo gives 1 only when cal is later; a stored date of today is created a moment
        // after cal and yields -1, so it is kept.
        int timeOrder = cal.compareTo(calender);
        int currentTime = calender.get(Calendar.HOUR_OF_DAY);
        // Example: with a stored date of yesterday and a current time of 9:00, timeOrder is 1 and
        // the hour is 9 > 6, so today's date is returned; at 5:00 yesterday is kept.
        return (1 == timeOrder && currentTime > 6) ? TimeUtils.getFormatTimeStr(cal.getTimeInMillis(),
                "yyyy-MM-dd") : timeStr;
    }

    /**
     * 日期同步内存
     */
    public void setStayAwayDateParam(long stayTimeInMills, long awayTimeInMills) {
        // Both params are created lazily; later calls overwrite the same objects in place instead
        // of replacing them.
        if (mStayDateParam == null) {
            mStayDateParam = new EnterCalendarParam();
        }
        if (mAwayDateParam == null) {
            mAwayDateParam = new EnterCalendarParam();
        }
        setDateParam(stayTimeInMills, mStayDateParam);
        setDateParam(awayTimeInMills, mAwayDateParam);
    }

    /**
     * 日期同步内存
     *
     * @param timeInMills   时间
     * @param calendarParam 内存
     */
    public void setDateParam(long timeInMills, EnterCalendarParam calendarParam) {
        // Formatting and splitting the timestamp gives plain integers, so month is 1-based here,
        // not Calendar's 0-based index.
        String[] spTime = TimeUtils.getFormatTimeStr(timeInMills, "yyyy-MM-dd").split("-");
        calendarParam.year = Integer.valueOf(spTime[0]);
        calendarParam.month = Integer.valueOf(spTime[1]);
        calendarParam.day = Integer.valueOf(spTime[2]);
    }

    public EnterCalendarParam getStayDateParam() {
        return mStayDateParam;
    }

    public EnterCalendarParam getAwayDateParam() {
        return mAwayDateParam;
    }

    public int getCheckInTime() {
        return mCheckInTime;
    }

    /**
     * 设置日期
     *
     * @param in
     * @param out
     */
    @Override
    public void setStayAwayDate(EnterCalendarParam in, EnterCalendarParam out) {
        // The caller's objects are stored as they are, so later changes to them show through
        // getStayDateParam and getAwayDateParam.
        mStayDateParam = in;
        mAwayDateParam = out;
        // Fields are joined without zero padding, such as 2-5 for the fifth day of month two;
        // TimeUtils.setStringToDate must accept that form.
        String inTime = in.year + "-" + in.month + "-" + in.day;
        String outTime = out.year + "-" + out.month + "-" + out.day;
        Date firstDate = TimeUtils.setStringToDate(inTime);
        Date secondDate = TimeUtils.setStringToDate(outTime);
        mCheckInTime = TimeUtils.differenceDays(firstDate, secondDate);
        // isNeedSplit is false, so month and day are taken from in and out and the unpadded
        // strings are used only for weekday and today checks.
        refreshView(false, inTime, outTime, in, out);
    }

    /**
     * 进行定位
     */
    @Override
    public void startLocation() {
        // Shows the GPS prompt before asking the view to start locating.
        view.openGpsTip();
        view.startLocation();
    }

    /**
     * 是否需要重新定位
     */
    @Override
    public boolean confirmReLocation() {
        // Throttles location requests: a call within 3000 ms of the last accepted one returns
        // false and leaves the timestamp unchanged.
        boolean isReLocation = true;
        long currentTime = System.currentTimeMillis();
        long desTime = currentTime - mLastLocateTime;
        // A negative difference, as when the clock moves back, counts as stale, so location runs
        // again and the timestamp is reset.
        if (desTime > 0 && desTime < 3000) {
            isReLocation = false;
        } else {
            mLastLocateTime = currentTime;
        }
        return isReLocation;
    }

    /**
     * 定位结果
     *
     * @param locationResultModel
     */
    @Override
    public void locationSuccess(final LocationResultModel locationResultModel) {
        // The cached keyword list belongs to the previous city, so it is dropped before the new
        // city's keywords are loaded.
        mSpUtils.remove("hotel_stay_city_key");
        String address = locationResultModel.getAddress();
        final LocationInfo locationInfo = new LocationInfo();
        // The fix is converted with gcj02Tobd09 before use, so the stored and requested
        // coordinates are in the converted form.
        GpsPoint gpsPoint = GpsPointUtils.gcj02Tobd09(locationResultModel.getLatitude(), locationResultModel.getLongitude());
        mLongitude = gpsPoint.getLon();
        mLatitude = gpsPoint.getLat();
        locationInfo.lat = mLatitude;
        locationInfo.lon = mLongitude;
        // Stops the current location run before anything else; an empty address then starts a new
        // one instead of changing the city.
        view.stopLocation();
        if (TextUtils.isEmpty(address)) {
            view.startLocation();
        } else {
            // mCityModel must already be set, by getDefaultCity or a preload call, before a
            // location result arrives.
            mCityModel.reset();
            mCityModel.cityName = locationResultModel.getCity();
            mCityModel.province = locationResultModel.getProvince();
            CityRepositoryImpl cityRepository = new CityRepositoryImpl();
            // The city name from the fix is looked up among hotel cities; the first match supplies
            // the code.
            cityRepository.getHotelDomesticCitiesByName(locationResultModel.getCity(), BizType.HOTEL).
                    subscribe(
                            new Consumer<List<MiddleWareCity>>() {
                                @Override
                                public void accept(List<MiddleWareCity> cities) throws Exception {
                                    if (cities != null && cities.size() > 0) {
                                        mCityModel.cityCode = cities.get(0).realmGet$code();
                                    } else {
                                        // With no matching city, a fixed fallback code is used so
                                        // the keyword and subway preloads still have a code to
                                        // send.
                                        mCityModel.cityCode = "001001001";
                                    }
                                    preloadKeyword(mCityModel);
                                    preloadSubway(mCityModel);
                                    // Builds the display text as city, then 市, then district,
                                    // street and street number with no separators.
                                    locationInfo.locationInfo = String.format(Locale.CHINA, "%s市%s%s%s",
                                            locationResultModel.getCity(),
                                            locationResultModel.getDistrict(),
                                            locationResultModel.getStreet(),
                                            locationResultModel.getStreetNum());
                                    view.showLocationText(locationInfo.locationInfo);
                                    // Persisted so that packageListParameters can later reuse
                                    // these coordinates for distance searches.
                                    mSpUtils.setValue("hotel_location_info", JSON.toJSONString(locationInfo));
                                }
                            },
                            new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    // A failed lookup takes the same path as an empty result:
                                    // fallback code, both preloads, then the location text.
                                    mCityModel.cityCode = "001001001";
                                    preloadKeyword(mCityModel);
                                    preloadSubway(mCityModel);
                                    locationInfo.locationInfo = String.format(Locale.CHINA, "%s市%s%s%s",
                                            locationResultModel.getCity(),
                                            locationResultModel.getDistrict(),
                                            locationResultModel.getStreet(),
                                            locationResultModel.getStreetNum());
                                    view.showLocationText(locationInfo.locationInfo);
                                    mSpUtils.setValue("hotel_location_info", JSON.toJSONString(locationInfo));
                                }
                            });


        }
    }

    /**
     * 设置默认城市和预加载关键字列表
     */
    @Override
    public void preloadKeyword(HotelCityModel cityModel) {
        // A null model or one without a city code falls back to the default city, which also
        // replaces mCityModel.
        if (cityModel == null || TextUtils.isEmpty(cityModel.cityCode)) {
            mCityModel = getDefaultCity();
        } else {
            mCityModel = cityModel;
        }
        mDataManager.getHotelFixedKeywords(mCityModel.cityCode, new HotelDataResponse<HKeywordsRes>() {
            @Override
            public void onSuccess(HKeywordsRes hKeywordsRes) {
                // The response is cached and converted off the main thread, so mSearchKeyGroups is
                // updated some time after this returns.
                convertSearchKeyGroupModel(hKeywordsRes);
            }

            @Override
            public void onError(String errorMessage) {
                // On failure, old groups are emptied so the screen does not offer keywords from a
                // previous city.
                if (mSearchKeyGroups != null) {
                    mSearchKeyGroups.clear();
                }

            }
        });
    }

    /**
     * 初始化地铁站点
     */
    @Override
    public void preloadSubway(HotelCityModel cityModel) {
        // The cached subway list is cleared at once, so stale stations from the previous city are
        // never read while the request is pending.
        mSpUtils.setValue("hotel_stay_city_subway", "");
        if (cityModel == null || TextUtils.isEmpty(cityModel.cityCode)) {
            mCityModel = getDefaultCity();
        } else {
            mCityModel = cityModel;
        }
        mDataManager.getSubwayLists(mCityModel.cityCode, new HotelDataResponse<HKeywordsRes>() {

            @Override
            public void onSuccess(HKeywordsRes hKeywordsRes) {
                convertSubwayGroupModel(hKeywordsRes);
            }

            @Override
            public void onError(String errorMessage) {
                // A failed request leaves the subway cache empty rather than keeping older data.
                mSpUtils.setValue("hotel_stay_city_subway", "");
            }
        });
    }

    /**
     * @return 搜索关键字列表
     */
    @Override
    public ArrayList<SearchKeyGroup> getSearchKeyGroups() {
        return mSearchKeyGroups;
    }

    @Override
    public HotelCityModel getCityModel() {
        return mCityModel;
    }

    /**
     * 返回默认城市
     */
    @Override
    public HotelCityModel getDefaultCity() {
        // Replaces mCityModel with a new fixed city model each time, so changes made to the
        // previous instance are not kept.
        mCityModel = new HotelCityModel();
        mCityModel.nextAreaName = "北京";
        mCityModel.cityCode = "001001001";
        mCityModel.landscape = "故宫";
        mCityModel.landscapePinyin = "GuGong";
        mCityModel.landscapeAb = "GG";
        mCityModel.cityNamePinyin = "BeiJing";
        mCityModel.cityName = "北京";
        mCityModel.provincePinyin = "BeiJing";
        mCityModel.province = "北京";
        mCityModel.level = 4;
        return mCityModel;
    }


    /**
     * 城市列表项
     *
     * @param depCity
     */
    @Override
    public void convertCityModel(MiddleWareCity depCity) {
        // reset() runs first so fields not copied here, such as the landmark data, do not keep
        // values from the previous city.
        mCityModel.reset();
        mCityModel.cityCode = depCity.realmGet$code();
        mCityModel.cityNamePinyin = depCity.realmGet$qyp();
        mCityModel.cityName = depCity.realmGet$chineseName();
        mCityModel.province = depCity.realmGet$province();
        mCityModel.nextAreaName = depCity.realmGet$nextAreaName();
        // packageListParameters reads isBusinessCity to decide whether the city name is sent as
        // the search key.
        mCityModel.isBusinessCity = depCity.realmGet$isBusinessCity();
    }

    /**
     * 打包搜索列表请求参数
     *
     * @param context
     * @return
     */
    @Override
    public Bundle packageListParameters(Context context, SelectStarPriceModel starPriceData, String searchKey,
                                        HSearchOutKeyRes searchKeyModel, QueryStandardResponeResult currentStandard) {
        Bundle bundle = new Bundle();
        final HotelListQueryReq hotelListQueryReq = new HotelListQueryReq();
        // nextAreaName, not cityName, is sent as the city name of the request.
        hotelListQueryReq.code = mCityModel.cityCode;
        hotelListQueryReq.cityName = mCityModel.nextAreaName;
        if (currentStandard != null && currentStandard.price != null) {
            hotelListQueryReq.standardPrice = String.valueOf(currentStandard.price);
        }
        if (starPriceData != null) {
            // Price bounds follow the slider: maxPrice 1000 is treated as open-ended. Example: min
            // 0, max 1000 gives 0 and 0; min 200, max 1000 gives 200 and Integer.MAX_VALUE; min
            // 200, max 500 gives 200 and 500.
            hotelListQueryReq.minPri = new BigDecimal(starPriceData.minPrice);
            if (hotelListQueryReq.minPri.intValue() == 0) {
                if (starPriceData.maxPrice == 1000) {
                    hotelListQueryReq.maxPri = new BigDecimal(0);
                } else {
                    hotelListQueryReq.maxPri = new BigDecimal(starPriceData.maxPrice);
                }
            } else {
                if (starPriceData.maxPrice == 1000) {
                    hotelListQueryReq.maxPri = new BigDecimal(Integer.MAX_VALUE);
                } else {
                    hotelListQueryReq.maxPri = new BigDecimal(starPriceData.maxPrice);
                }
            }

            List<String> starData = starPriceData.starDatas;
            // Stars are sent as a bit sum. Example: a selection of 三星 and 五星 gives 2 + 8 = 10; an
            // empty selection gives 0.
            int starResult = 0;
            if (starData != null && starData.size() > 0) {
                //1:二星及以下,2:三星,4:四星,8:五星
                for (String star : starData) {
                    // The else-if chain lets each entry add at most one flag, and an entry
                    // matching none of the four adds nothing.
                    if (star.contains("二星")) {
                        starResult += 1;
                    } else if (star.contains("三星")) {
                        starResult += 2;
                    } else if (star.contains("四星")) {
                        starResult += 4;
                    } else if (star.contains("五星")) {
                        starResult += 8;
                    }
                }
            }
            hotelListQueryReq.star = String.valueOf(starResult);
        } else {
            // Without a star and price selection, both prices are 0 and star is null rather than
            // "0".
            hotelListQueryReq.minPri = new BigDecimal(0);
            hotelListQueryReq.maxPri = new BigDecimal(0);
            hotelListQueryReq.star = null;
        }
        // Dates are read back from SPUtils rather than from mStayDateParam, so they reflect the
        // last values written there.
        hotelListQueryReq.inDate = mSpUtils.getValue("hotel_stay_date", "") + " 00:00:00";
        hotelListQueryReq.outDate = mSpUtils.getValue("hotel_away_date", "") + " 00:00:00";
        AccountInfo accountInfo = AccountInfo.getAccountInfo(context);
        if (accountInfo != null) {
            hotelListQueryReq.userId = accountInfo.userNo;
            hotelListQueryReq.comId = accountInfo.companyNo;
            hotelListQueryReq.tmcId = accountInfo.tmcNo;
            // publicStatus true maps to cType 0, false to 1; with no account the request uses
            // empty IDs and cType 0.
            hotelListQueryReq.cType = accountInfo.publicStatus ? 0 : 1;
        } else {
            hotelListQueryReq.userId = "";
            hotelListQueryReq.comId = "";
            hotelListQueryReq.tmcId = "";
            hotelListQueryReq.cType = 0;
        }
        hotelListQueryReq.sortN = "默认";
        hotelListQueryReq.sort = 1;
        // A stored location overrides the fields here, so coordinates come back even after
        // resetData set them to zero.
        String result = mSpUtils.getValue("hotel_location_info", "");
        if (!TextUtils.isEmpty(result)) {
            LocationInfo locationInfo = JSON.parseObject(result, LocationInfo.class);
            if (locationInfo != null) {
                mLongitude = locationInfo.lon;
                mLatitude = locationInfo.lat;
            }
        }
        // Any longitude further than 1e-10 from zero counts as a real position; otherwise both
        // coordinates are sent as null.
        if (Math.abs(mLongitude - 0.0) > Math.pow(10, -10)) {
            hotelListQueryReq.lon = mLongitude;
            hotelListQueryReq.lat = mLatitude;
        } else {
            hotelListQueryReq.lon = null;
            hotelListQueryReq.lat = null;
        }
        // The request asks for the first page with 20 hotels.
        hotelListQueryReq.pn = 1;
        hotelListQueryReq.ps = 20;
        // All keyword-specific fields are cleared here so only the branch below sets the one that
        // matches the chosen keyword type.
        hotelListQueryReq.zone = null;
        hotelListQueryReq.busi = null;
        hotelListQueryReq.brand = null;
        hotelListQueryReq.metro = null;
        hotelListQueryReq.airPortStation = null;
        hotelListQueryReq.key = "";
        {
            // searchKey equal to the placeholder string means nothing was chosen, so key is null
            // and type is not set in this branch.
            if (searchKey == null || context.getString(com.na517.R.string.search_hotel_key).equals(searchKey)) {
                //纯手动录入
                hotelListQueryReq.key = null;
            } else {
                //选中搜索商圈等热门关键字
                if (searchKeyModel != null) {
                    String searchType = searchKeyModel.keyWordType;
                    if (!TextUtils.isEmpty(searchType)) {
                        // keyWordType is matched with contains(), so the order of these checks
                        // decides the type when a value contains more than one label.
                        if (searchType.contains("商圈")) {
                            // Business-area entries built by convertSearchKeyGroupModel carry the
                            // type 商圈, so they land here with type 1.
                            hotelListQueryReq.type = 1;
                            hotelListQueryReq.busi = searchKeyModel.keyName;
                        } else if (searchType.contains("行政区")) {
                            hotelListQueryReq.type = 2;
                            hotelListQueryReq.zone = searchKeyModel.keyName;
                        } else if (searchType.contains("品牌")) {
                            hotelListQueryReq.type = 0;
                            hotelListQueryReq.brand = searchKeyModel.keyName;
                        } else if (searchType.contains("酒店名")) {
                            hotelListQueryReq.key = searchKey;
                            hotelListQueryReq.type = 4;
                        } else if (searchType.contains("地标")) {
                            // A landmark search sends the landmark's own coordinates with a radius
                            // of 4 and switches sorting to distance, overriding the device
                            // location set above.
                            hotelListQueryReq.type = 5;
                            hotelListQueryReq.key = searchKey;
                            hotelListQueryReq.lat = searchKeyModel.latitude;
                            hotelListQueryReq.lon = searchKeyModel.longitude;
                            hotelListQueryReq.dist = 4d;
                            hotelListQueryReq.sort = 2;
                            hotelListQueryReq.sortN = "距离";
                        } else if (searchType.contains("地铁站")) {
                            hotelListQueryReq.dist = 4d;
                            hotelListQueryReq.type = 8;
                            hotelListQueryReq.key = searchKeyModel.keyName;
                            hotelListQueryReq.metro = searchKeyModel.keyName;
                        } else if (searchType.contains("机场车站")) {
                            hotelListQueryReq.dist = 4d;
                            hotelListQueryReq.type = 7;
                            hotelListQueryReq.key = searchKeyModel.keyName;
                            hotelListQueryReq.airPortStation = searchKeyModel.keyName;
                        } else {
                            // Any other keyword type is sent as free text with type 6.
                            hotelListQueryReq.key = searchKey;
                            //最后种情况，自动带入查询
                            hotelListQueryReq.type = 6;
                        }
                    } else {
                        // A model without a type, or no model at all, gives type 0 and no key.
                        hotelListQueryReq.type = 0;
                        hotelListQueryReq.key = null;
                    }
                } else {
                    hotelListQueryReq.type = 0;
                    hotelListQueryReq.key = null;
                }
            }
        }
        // For a business city the city name becomes the key and type 2 is forced; the type chosen
        // above is kept in secondCityType.
        if (mCityModel.isBusinessCity) {
            hotelListQueryReq.key = mCityModel.cityName;
            hotelListQueryReq.secondCityType = hotelListQueryReq.type;
            hotelListQueryReq.type = 2;
        }
        // Callers read the request under hotel_list_req and the travel standard under
        // hotel_user_standard; the standard may be null.
        bundle.putSerializable("hotel_list_req", hotelListQueryReq);
        bundle.putSerializable("hotel_user_standard", currentStandard);
        return bundle;
    }

    /**
     * 映射热门查询关键字列表
     *
     * @param hKeywordsRes
     */
    private void convertSearchKeyGroupModel(final HKeywordsRes hKeywordsRes) {
        // The raw response is stored before conversion, so the cache holds the server data even if
        // the conversion below fails.
        mSpUtils.setValue("hotel_stay_city_key", JSON.toJSONString(hKeywordsRes));
        Flowable.create(new FlowableOnSubscribe<HKeywordsRes>() {
            @Override
            public void subscribe(FlowableEmitter<HKeywordsRes> e) throws Exception {
                e.onNext(hKeywordsRes);
            }
        }, BackpressureStrategy.BUFFER)
                .map(new Function<HKeywordsRes, ArrayList<SearchKeyGroup>>() {
                    @Override
                    public ArrayList<SearchKeyGroup> apply(HKeywordsRes hKeywordsRes) throws Exception {
                        // Groups are added in a fixed order: district, business area, airport and
                        // station, metro, then brand.
                        ArrayList<SearchKeyGroup> searchKeyGroupList = new ArrayList<>();
                        SearchKeyGroup zonesGroup = new SearchKeyGroup();
                        zonesGroup.headerText = "行政区";
                        // A null regions map gives empty groups, so only the brand group is left.
                        zonesGroup.normalList = converKey2SearchObject("行政区", hKeywordsRes.regions == null ? null : hKeywordsRes.regions.get("行政区"));
                        if (zonesGroup.normalList.size() > 0) {
                            searchKeyGroupList.add(zonesGroup);
                        }
                        SearchKeyGroup businessGroup = new SearchKeyGroup();
                        businessGroup.headerText = "商业区";
                        // The business group reads the 商业区 region but tags its items 商圈, the label
                        // packageListParameters matches for type 1.
                        businessGroup.normalList = converKey2SearchObject("商圈", hKeywordsRes.regions == null ? null : hKeywordsRes.regions.get("商业区"));
                        if (businessGroup.normalList.size() > 0) {
                            searchKeyGroupList.add(businessGroup);
                        }
                        SearchKeyGroup airportStop = new SearchKeyGroup();
                        airportStop.headerText = "机场车站";
                        airportStop.normalList = converKey2SearchObject("机场车站", hKeywordsRes.regions == null ? null : hKeywordsRes.regions.get("机场车站"));
                        if (airportStop.normalList.size() > 0) {
                            searchKeyGroupList.add(airportStop);
                        }

                        SearchKeyGroup metro = new SearchKeyGroup();
                        metro.headerText = "地铁站";
                        metro.normalList = converKey2SearchObject("地铁站", hKeywordsRes.regions == null ? null : hKeywordsRes.regions.get("地铁站"));
                        if (metro.normalList.size() > 0) {
                            searchKeyGroupList.add(metro);
                        }
                        SearchKeyGroup brandGroup = new SearchKeyGroup();
                        brandGroup.headerText = "品牌";
                        // The brand group is built from a fixed list and added even when every
                        // region group is empty.
                        brandGroup.normalList = converBrand2SearchObject();
                        searchKeyGroupList.add(brandGroup);
                        return searchKeyGroupList;
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<ArrayList<SearchKeyGroup>>() {
                            @Override
                            public void accept(ArrayList<SearchKeyGroup> orderInfoList) throws Exception {
                                // Assigned on the main thread, replacing any previous list as a
                                // whole.
                                mSearchKeyGroups = orderInfoList;
                            }
                        },
                        new Consumer<Throwable>() {
                            // Conversion errors are ignored, so mSearchKeyGroups keeps its
                            // previous value.
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                            }
                        });

    }

    /**
     * Builds one 品牌 entry for each of eight fixed brand names, in list order.
     */
    private ArrayList<HSearchOutKeyRes> converBrand2SearchObject() {
        ArrayList<HSearchOutKeyRes> des = new ArrayList<>();
        List<String> value = new ArrayList<String>() {
            {
                add("桔子");
                add("和颐");
                add("喆啡");
                add("汉庭");
                add("7天");
                add("如家");
                add("中青旅山水");
                add("乌镇旅业");
            }
        };
        for (String iterateValue : value) {
            HSearchOutKeyRes hSearchOutKeyRes = new HSearchOutKeyRes();
            hSearchOutKeyRes.keyWordType = "品牌";
            hSearchOutKeyRes.keyName = iterateValue;
            des.add(hSearchOutKeyRes);
        }
        return des;
    }

    /**
     * Always returns a list, empty for null or empty input, so callers can call size() without a
     * null check.
     */
    private ArrayList<HSearchOutKeyRes> converKey2SearchObject(String typeValue, List<String> value) {
        ArrayList<HSearchOutKeyRes> des = new ArrayList<>();
        if (value == null || value.size() == 0) {
            return des;
        } else {
            for (String iterateValue : value
                    ) {
                HSearchOutKeyRes hSearchOutKeyRes = new HSearchOutKeyRes();
                hSearchOutKeyRes.keyWordType = typeValue;
                hSearchOutKeyRes.keyName = iterateValue;
                des.add(hSearchOutKeyRes);
            }
        }
        return des;
    }

    /**
     * 映射地铁站信息
     *
     * @param hKeywordsRes
     */
    private void convertSubwayGroupModel(HKeywordsRes hKeywordsRes) {
        // Each region entry becomes one group headed by its key, with every item tagged 地铁站 so
        // that packageListParameters maps it to type 8.
        List<SearchKeyGroup> searchKeyGroupList = new ArrayList<SearchKeyGroup>();
        for (Map.Entry<String, List<String>> entry : hKeywordsRes.regions.entrySet()) {
            SearchKeyGroup zonesGroup = new SearchKeyGroup();
            zonesGroup.headerText = entry.getKey();
            zonesGroup.normalList = converKey2SearchObject("地铁站", entry.getValue());
            searchKeyGroupList.add(zonesGroup);
        }
        // Only a non-empty group list is stored as JSON; otherwise the cache is set back to an
        // empty string.
        if (searchKeyGroupList.size() > 0 && searchKeyGroupList != null) {
            mSpUtils.setValue("hotel_stay_city_subway", JSON.toJSONString(searchKeyGroupList));
        } else {
            mSpUtils.setValue("hotel_stay_city_subway", "");
        }
    }

    /**
     * 重置数据
     */
    @Override
    public void resetData() {
        // Clears the in-memory position; a location saved under hotel_location_info is still
        // reloaded by packageListParameters.
        mLatitude = 0;
        mLongitude = 0;
        if (mSearchKeyGroups != null) {
            mSearchKeyGroups.clear();
        }
    }

    @Override
    public void getAdvList(AccountInfo accountInfo) {
        // Requests the ad for the single key Adskey_4 using the account's company number and ad
        // package; accountInfo must not be null.
        AdvReq advReq = new AdvReq();
        advReq.adsKeyList = new ArrayList<String>();
        advReq.adsKeyList.add("Adskey_4");
        advReq.enterpriseNum = accountInfo.companyNo;
        advReq.adsPackage = accountInfo.adsPackage;
        mDataManager.getAdvLists(advReq, new HotelDataResponse<List<AdvRes>>() {
            @Override
            public void onSuccess(List<AdvRes> advRes) {
                // Only the first ad's content is shown; an empty string tells the view to hide the
                // ad area.
                if (advRes == null || advRes.isEmpty()) {
                    //置空,隐藏布局
                    view.notifyAdvPath("");
                } else {
                    view.notifyAdvPath(advRes.get(0).adContent);
                }
            }

            @Override
            public void onError(String errorMessage) {
                //置空,隐藏布局
                view.notifyAdvPath("");
            }
        });
    }


    @Override
    public void checkCurrentUserStandar(TSHotelQueryRuleReq standardInfoRequest) {
        // The result goes to the view as it is, or as null on error, so the view must handle a
        // missing standard.
        TSStandardHotelRuleRepository repository = new TSStandardHotelRuleImpl();
        repository.queryRuleResult(standardInfoRequest, new TSNetDataResponse<QueryStandardResponeResult>() {
            @Override
            public void onSuccess(QueryStandardResponeResult tsHotelRuleResponse) {
                view.notifyQueryStandardResult(tsHotelRuleResponse);
            }

            @Override
            public void onError(String errorContent) {
                view.notifyQueryStandardResult(null);
            }
        });
    }

    @Override
    public void getHotelGroupResult() {
        final JSONObject jsonObject = new JSONObject();
        // Asks the unified parameter service for the brand group setting; a non-empty response
        // reaches the view as a raw string and errors are ignored.
        jsonObject.put("id", "JD_CG_HotelBrandGroup");
        jsonObject.put("type", "1");
        NetWorkUtils.start(BaseApplication.getInstance(), UrlHotelPath.USER_ROOT_PATH, "getUnifiedParam", jsonObject, new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String result) {
                if (StringUtils.isNotEmpty(result)) {
                    view.notifyHotelGroup(result);
                }
            }

            @Override
            public void onError(ErrorInfo error) {

            }
        });
    }


    @Override
    public void fetchOfflineSwitchConfig() {
        // Asks the unified parameter service for the offline switch list; a network error sends
        // nothing to the view.
        final JSONObject req = new JSONObject();
        req.put("id", "JD_CG_HotelOfflineSwitch".trim());
        req.put("type", "1");

        NetWorkUtils.start(BaseApplication.getInstance(), UrlUserPath.USER_ROOT_PATH, "getUnifiedParam", req,
                new ResponseCallback() {
                    @Override
                    public void onLoading() {

                    }

                    @Override
                    public void onSuccess(String result) {
                        JSONObject parseObject = JSON.parseObject(result);
                        // A missing or empty paramList ends processing without notifying the view.
                        JSONArray paramLists = parseObject == null ? null : parseObject.getJSONArray("paramList");
                        if (null == paramLists || paramLists.size() == 0) {
                            return;
                        }
                        for (int i = 0; i < paramLists.size(); i++) {
                            String switchConfig = paramLists.getString(i);
                            // Each entry has the form company$mode, split on a literal dollar
                            // sign. Example: X$selfbook for company X gives (true, true), X alone
                            // or X$other gives (true, false), and no matching company gives
                            // (false, false).
                            String[] companySplit = switchConfig.split("\\$");
                            String conpanyNumber = companySplit[0];
                            // Company numbers are compared case-insensitively, and the first
                            // matching entry decides the result.
                            if (StringUtils.isNotEmpty(switchConfig)
                                    && conpanyNumber.equalsIgnoreCase(AccountInfo.getAccountInfo(BaseApplication
                                    .getContext()).companyNo)) {
                                if (companySplit.length > 1) {
                                    //属于公司匹配上
                                    if (companySplit[1].equalsIgnoreCase("selfbook")) {
                                        view.notifyOfflineSwitch(true,true);
                                    } else {
                                        view.notifyOfflineSwitch(true,false);
                                    }
                                } else {
                                    view.notifyOfflineSwitch(true,false);
                                }
                                // Returning here keeps the (false, false) call below from also
                                // reaching the view.
                                return;
                            }
                        }
                        view.notifyOfflineSwitch(false,false);
                    }

                    @Override
                    public void onError(ErrorInfo error) {

                    }
                });
    }
}
