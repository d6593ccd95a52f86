/*
 * Presenter for a hotel keyword-picking screen. It builds grouped fixed keywords from a cached
 * copy or a network request, converts them to SearchKeyGroup lists off the main thread, and passes
 * them to the view. For typed text it first asks HotelDataManager for matching keywords, then
 * always follows with a geo-address lookup. Map suggestion results also arrive through the
 * SuggestSearchResultListener callback. Both kinds of landmark results reach the view through
 * showSearchKeyList with a false flag. The city name used for geo lookups is read once in the
 * constructor, and onDestroy releases the suggestion manager.
 */
package com.na517.hotel.presenter.impl;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.na517.hotel.callback.HotelDataResponse;
import com.na517.hotel.data.HotelDataManager;
import com.na517.hotel.data.bean.HKeywordsRes;
import com.na517.hotel.data.bean.HSearchOutKeyRes;
import com.na517.hotel.model.GpsPoint;
import com.na517.hotel.model.HotelCityModel;
import com.na517.hotel.model.SearchKeyGroup;
import com.na517.hotel.presenter.HotelSelectKeyActivityContract;
import com.na517.hotel.utils.GpsPointUtils;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.presenter.AbstractPresenter;
import com.tools.common.util.SPUtils;
import com.tools.map.MapManageFactory;
import com.tools.map.Na517MapInit;
import com.tools.map.interfaces.ISuggestSearchManage;
import com.tools.map.listener.SuggestSearchResultListener;
import com.tools.map.model.LatLngModel;
import com.tools.map.model.SuggestResultInfo;
import com.tools.map.model.SuggestSearchResult;
import com.tools.map.utils.ConvertPointUtil;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered as its own suggest-search listener in the constructor, so map suggestion results come
 * back through searchResultSuccess rather than through a per-call callback.
 */
public class HotelSelectKeyActivityPresenter extends AbstractPresenter<HotelSelectKeyActivityContract.View> implements HotelSelectKeyActivityContract.Presenter
        , SuggestSearchResultListener {

    private HotelDataManager mDataManager;
    private Context context;

    private ISuggestSearchManage mSuggestionSearch;

    /**
     * Holds both the cached stay city ("hotel_stay_city") and the cached fixed keyword response
     * ("hotel_stay_city_key"), read and written as fastjson strings.
     */
    private final SPUtils mSpUtils;

    /**
     * Fixed for the presenter's lifetime: set once in the constructor and used by every later geo
     * lookup, even if the cached city changes afterwards.
     */
    private String mCityName;

    public HotelSelectKeyActivityPresenter(Context context) {

        this.context = context;
        mDataManager = HotelDataManager.getInstance();

        mSuggestionSearch = MapManageFactory.getSuggestSearchManage(context,true);
        // From here on, suggestion results are delivered to this presenter's searchResultSuccess.
        mSuggestionSearch.setSuggestSearchResultListener(this);

        mSpUtils = new SPUtils(context);

        String result = mSpUtils.getValue("hotel_stay_city", "");
        HotelCityModel cityModel = JSON.parseObject(result, HotelCityModel.class);
        // If the stored city JSON parses to null, a fixed default city name is used; otherwise
        // nextAreaName of the cached city is taken.
        if (cityModel == null) {
            mCityName = "北京";
        } else {
            mCityName = cityModel.nextAreaName;
        }
    }

    @Override
    public void searchResultSuccess(SuggestSearchResult searchResult) {
        // A null result, a null list or an empty list ends the callback silently, so the view
        // keeps whatever it currently shows.
        if (searchResult == null || searchResult.getSuggestResultInfoList() == null || searchResult.getSuggestResultInfoList().size() == 0) { // 没有找到检索结果
            return;
        }

        ArrayList<SuggestResultInfo> infoList = searchResult.getSuggestResultInfoList();
        if (infoList == null || infoList.size() == 0) {
            return;
        }
        List<HSearchOutKeyRes> hSearchOutKeyResList = new ArrayList<>();
        for (SuggestResultInfo suggestResultInfo : infoList) {
            // Entries with a null or empty name are skipped; every remaining entry becomes a
            // landmark-typed keyword.
            if (suggestResultInfo != null && suggestResultInfo.getName() != null && !suggestResultInfo.getName().isEmpty()) {
                HSearchOutKeyRes hSearchOutKeyRes = new HSearchOutKeyRes();
                hSearchOutKeyRes.keyName = suggestResultInfo.getName();
                hSearchOutKeyRes.keyWordType = "地标";
                // Coordinates are passed through GpsPointUtils.gcj02Tobd09 before being stored, so
                // these entries carry converted values rather than the raw LatLngModel ones.
                GpsPoint gpsPoint = GpsPointUtils.gcj02Tobd09(suggestResultInfo.getLatLngModel().getLatitude(), suggestResultInfo.getLatLngModel().getLongitude());
                hSearchOutKeyRes.latitude = gpsPoint.getLat();
                hSearchOutKeyRes.longitude = gpsPoint.getLon();
                hSearchOutKeyResList.add(hSearchOutKeyRes);
            }
        }
        // The view is called only when at least one entry survived, so an all-invalid result
        // leaves the screen unchanged.
        if(hSearchOutKeyResList.size() > 0){
            view.showSearchKeyList(hSearchOutKeyResList,false);
        }
    }

    @Override
    public void reqKeysData(String cityCode) {

        // The cache lookup does not use cityCode; cityCode is only sent to the server when the
        // cached value is empty or does not parse.
        String result = mSpUtils.getValue("hotel_stay_city_key", "");
        final HKeywordsRes hKeywordsRes = JSON.parseObject(result, HKeywordsRes.class);
        // On a cache hit no loading dialog is shown and no network call is made;
        // convertSearchKeyGroupModel rewrites the same cache entry.
        if (!TextUtils.isEmpty(result) && hKeywordsRes != null) {
            //已有缓存
            convertSearchKeyGroupModel(hKeywordsRes);
        } else {
            // The dialog is shown only on a cache miss, and both callbacks below hide it again
            // before reporting.
            view.showLoadingDialog(true);
            //无缓存，请求网络
            mDataManager.getHotelFixedKeywords(cityCode, new HotelDataResponse<HKeywordsRes>() {
                @Override
                public void onSuccess(HKeywordsRes searchKeyGroups) {
                    view.showLoadingDialog(false);
                    convertSearchKeyGroupModel(searchKeyGroups);
                }

                @Override
                public void onError(String errorMessage) {
                    view.showLoadingDialog(false);
                    view.showErrorMsg(errorMessage);
                }
            });
        }
    }

    @Override
    public void reqSearchKeyFromNet(final String searchKey, final String cityCode) {
        // Both branches end with startSuggestSearch, so the geo lookup runs after the keyword
        // request whether it succeeds or fails. Hotel keywords go to the view with a true flag;
        // geo results later arrive with false.
        mDataManager.getHSearchOutKeywords(searchKey, cityCode, new HotelDataResponse<List<HSearchOutKeyRes>>() {
            @Override
            public void onSuccess(List<HSearchOutKeyRes> hSearchOutKeyRes) {
                view.showLoadingDialog(false);
                view.showSearchKeyList(hSearchOutKeyRes, true);

                startSuggestSearch(searchKey,cityCode);
            }

            @Override
            public void onError(String errorMessage) {
                view.showLoadingDialog(false);
                view.showErrorMsg(errorMessage);

                startSuggestSearch(searchKey,cityCode);
            }
        });
    }

    /**
     * cityCode is not used here; the city name cached at construction is what gets sent.
     */
    private void startSuggestSearch(String searchKey,String cityCode){
        if ("".equals(mCityName)) {
            getSearchResultFromAPI("", searchKey);
        } else {
            getSearchResultFromAPI(mCityName, searchKey);
        }
    }

    private void getSearchResultFromAPI(String city, String keyWords) {
        // The request body carries the city name and the typed text under "address".
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("city", city);
        jsonObject.put("address", keyWords);

        NetWorkUtils.start(context, "https://api.example/transport/api", "getGeoAddress", jsonObject, new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = JSON.parseObject(result);
                    // "plat" picks how each item is read below. If it is missing, unboxing throws,
                    // the catch swallows it, and nothing is shown.
                    int mapId = jsonObject.getInteger("plat");
                    JSONArray array = jsonObject.getJSONArray("data");
                    // A missing or empty "data" array ends the callback without touching the view.
                    if (array == null || array.size() == 0) {
                        return;
                    }
                    int size = array.size();
                    List<HSearchOutKeyRes> hSearchOutKeyResList = new ArrayList<>();
                    for (int i = 0; i < size; i++) {
                        JSONObject json = array.getJSONObject(i);
                        if (json != null) {
                            LatLngModel latLngModel = new LatLngModel(json.getDouble("latitude"), json.getDouble("longitude"));
                            HSearchOutKeyRes hSearchOutKeyRes = new HSearchOutKeyRes();
                            // For the GAODE_MAP platform the coordinates go through
                            // gaodeConvertToBaidu and the detail is the "address" field. Otherwise
                            // coordinates are kept as received and the detail joins province,
                            // city, district and poiname; for example "P", "C", "D", "X" become
                            // "PCDX".
                            if (mapId == Na517MapInit.GAODE_MAP) {
                                latLngModel = ConvertPointUtil.gaodeConvertToBaidu(latLngModel);
                                hSearchOutKeyRes.detail = json.getString("address");
                            } else {
                                hSearchOutKeyRes.detail = json.getString("province") + json.getString("city") +
                                        json.getString("district") + json.getString("poiname");
                            }
                            // Every item is typed as a landmark and named by its poiname,
                            // whichever platform produced it.
                            hSearchOutKeyRes.keyName = json.getString("poiname");
                            hSearchOutKeyRes.keyWordType = "地标";
                            hSearchOutKeyRes.latitude = latLngModel.getLatitude();
                            hSearchOutKeyRes.longitude = latLngModel.getLongitude();
                            hSearchOutKeyResList.add(hSearchOutKeyRes);
                        }
                    }
                    if(hSearchOutKeyResList.size() > 0){
                        view.showSearchKeyList(hSearchOutKeyResList, false);
                    }
                } catch (Exception e) {

                }
            }

            // Geo lookup failures are silent; the view keeps the list it already has.
            @Override
            public void onError(ErrorInfo error) {

            }

            @Override
            public void onLoading() {

            }
        });
    }

    /**
     * The cache is written first, so a response fetched from the network serves later reqKeysData
     * calls. The groups are then built on an io thread and delivered to the view on the main
     * thread.
     */
    private void convertSearchKeyGroupModel(final HKeywordsRes hKeywordsRes) {

        mSpUtils.setValue("hotel_stay_city_key", JSON.toJSONString(hKeywordsRes));
        //接口数据转换成SearchKeyGroup数据
        Flowable.create(new FlowableOnSubscribe<HKeywordsRes>() {
            @Override
            public void subscribe(FlowableEmitter<HKeywordsRes> e) throws Exception {
                // A single item is emitted, so the map function runs exactly once per call.
                e.onNext(hKeywordsRes);
            }
        }, BackpressureStrategy.BUFFER)
                //转换数据
                .map(new Function<HKeywordsRes, List<SearchKeyGroup>>() {
            @Override
            public List<SearchKeyGroup> apply(HKeywordsRes hKeywordsRes) throws Exception {
                // The group order is fixed: four region groups, then brands. Each group is added
                // only if its list is non-empty.
                List<SearchKeyGroup> searchKeyGroupList = new ArrayList<>();

                SearchKeyGroup zonesGroup = new SearchKeyGroup();
                zonesGroup.headerText = "行政区";
                // A null regions map or a missing key gives a null list, which
                // converKey2SearchObject turns into an empty list, so that group is dropped.
                zonesGroup.normalList = converKey2SearchObject(zonesGroup.headerText, hKeywordsRes.regions == null ? null : hKeywordsRes.regions.get(zonesGroup.headerText));
                if (zonesGroup.normalList.size() > 0) {
                    searchKeyGroupList.add(zonesGroup);
                }

                SearchKeyGroup businessGroup = new SearchKeyGroup();
                businessGroup.headerText = "商业区";
                // This group is looked up in regions by its header text, but its items get a
                // different keyWordType label than the header.
                businessGroup.normalList = converKey2SearchObject("商圈", hKeywordsRes.regions == null ? null : hKeywordsRes.regions.get(businessGroup.headerText));
                if (businessGroup.normalList.size() > 0) {
                    searchKeyGroupList.add(businessGroup);
                }

                SearchKeyGroup airportStop = new SearchKeyGroup();
                airportStop.headerText = "机场车站";
                airportStop.normalList = converKey2SearchObject(airportStop.headerText, hKeywordsRes.regions == null ? null : hKeywordsRes.regions.get(airportStop.headerText));
                if (airportStop.normalList.size() > 0) {
                    searchKeyGroupList.add(airportStop);
                }

                SearchKeyGroup metro = new SearchKeyGroup();
                metro.headerText = "地铁站";
                metro.normalList = converKey2SearchObject(metro.headerText, hKeywordsRes.regions == null ? null : hKeywordsRes.regions.get(metro.headerText));
                if (metro.normalList.size() > 0) {
                    searchKeyGroupList.add(metro);
                }

                SearchKeyGroup brandGroup = new SearchKeyGroup();
                brandGroup.headerText = "品牌";
                // The brand list is fixed at eight names, so this group is always present.
                brandGroup.normalList = converBrand2SearchObject();
                if (brandGroup.normalList.size() > 0) {
                    searchKeyGroupList.add(brandGroup);
                }

                return searchKeyGroupList;
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<SearchKeyGroup>>() {
                    @Override
                    public void accept(List<SearchKeyGroup> orderInfoList) throws Exception {
                        // Runs on the main thread because of observeOn, so the view can be updated
                        // directly.
                        view.showKeyList(orderInfoList);
                    }
                }, new Consumer<Throwable>() {
                    // Conversion errors are discarded, and the view receives no group list for
                    // that call.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });

    }

    private ArrayList<HSearchOutKeyRes> converBrand2SearchObject() {
        ArrayList<HSearchOutKeyRes> des = new ArrayList<>();
        // Built as an anonymous ArrayList subclass with a fixed set of eight brand names in
        // display order.
        List<String> value = new ArrayList<String>() {{
            add("桔子");
            add("和颐");
            add("喆啡");
            add("汉庭");
            add("7天");
            add("如家");
            add("中青旅山水");
            add("乌镇旅业");
        }};
        //品牌
        for (String iterateValue : value) {
            HSearchOutKeyRes hSearchOutKeyRes = new HSearchOutKeyRes();
            // Brand entries carry only a type and a name, with no coordinates or detail.
            hSearchOutKeyRes.keyWordType = "品牌";
            hSearchOutKeyRes.keyName = iterateValue;
            des.add(hSearchOutKeyRes);
        }
        return des;
    }

    /**
     * Null input is treated as empty and yields an empty list. Each string, including a null
     * element, becomes one entry; for example ("T", ["a","b"]) yields two entries both typed "T".
     */
    private ArrayList<HSearchOutKeyRes> converKey2SearchObject(String typeValue, List<String> value) {
        if (value == null) {
            value = new ArrayList<>();
        }
        ArrayList<HSearchOutKeyRes> des = new ArrayList<>();
        for (String iterateValue : value) {
            HSearchOutKeyRes hSearchOutKeyRes = new HSearchOutKeyRes();
            hSearchOutKeyRes.keyWordType = typeValue;
            hSearchOutKeyRes.keyName = iterateValue;
            des.add(hSearchOutKeyRes);
        }
        return des;
    }

    /**
     * The parent's teardown runs first, then the suggestion manager is released so no further
     * results reach searchResultSuccess.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mSuggestionSearch.onDestory();
    }
}
