/*
 * Drives a city picker screen: it loads recent, hot and full city lists for one business type and
 * pushes each to the view. Car and train read the full list from a network JSON response when
 * their local Realm table is empty; all other cases read it through the repository. Full lists
 * pass through ConvertToCityModelList, which groups cities by the uppercase first letter of qyp
 * and sorts the groups. Each grouped result is flattened into one list with a letter header before
 * each group, and getCharArray maps each letter to its header position for the side and grid
 * indexes. getCities normally runs first, since it sets businessType and fills mUsualCityLists,
 * which searchCity and setLBSCity read and setLBSCity changes.
 */
package com.na517.publiccomponent.city.presenter;

import android.content.Context;
import android.support.annotation.VisibleForTesting;

import com.alibaba.fastjson.JSON;
import com.na517.publiccomponent.city.data.CityRepository;
import com.na517.publiccomponent.city.data.impl.CityRepositoryImpl;
import com.na517.publiccomponent.db.dbInterface.impl.RealmDBHandle;
import com.na517.publiccomponent.db.util.RealmConvertUtil;
import com.na517.publiccomponent.fileCompont.model.CarInnerCity;
import com.na517.publiccomponent.fileCompont.model.TrainStationInnerCity;
import com.na517.publiccomponent.model.CityModel;
import com.na517.publiccomponent.model.MiddleWareCity;
import com.tools.common.model.BizType;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.presenter.AbstractPresenter;
import com.tools.common.util.StringUtils;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public class SelectCityPresenter extends AbstractPresenter<SelectCityContract.View> implements SelectCityContract.Presenter {

    /**
     * Raw recent cities as last emitted by the repository, without deduplication. setLBSCity
     * inserts the located city at index 0, and searchCity searches this list before going remote.
     * It becomes null if the repository emits null.
     */
    private List<MiddleWareCity> mUsualCityLists = new ArrayList<>();

    /**
     * Total size of the recent row built in setLBSCity, counting the located city, so at most five
     * other recent cities are shown.
     */
    public static final int DEFAULT_SHOW_COUNT = 6;

    /**
     * Type flags for getCharArray: the side index also gets the 当前, 历史 and 热门 entries at position
     * 0, and the grid index does not.
     */
    public final int CHAR_SIDE_TYPE = 2;// 侧边字母索引
    public final int CHAR_GRID_TYPE = 1;// 网格字母索引

    /**
     * Source of every list; the constructor creates it and setRepository can replace it.
     */
    private CityRepository repository;
    /**
     * Chooses the repository calls, the parsing branch and the switch case; setBusinessType or
     * getCities sets it. If it is still null, the switch in setLBSCity throws a
     * NullPointerException.
     */
    private BizType businessType;

    public void setBusinessType(BizType businessType) {
        this.businessType = businessType;
    }

    /**
     * Uses the production repository; tests replace it through setRepository.
     */
    public SelectCityPresenter() {
        this.repository = new CityRepositoryImpl();
    }

    @VisibleForTesting
    public void setRepository(CityRepository repository) {
        this.repository = repository;
    }

    /**
     * Stores the business type, starts the recent-cities load, then picks where the full lists
     * come from. Car and train use the network only when their Realm table has no first row; every
     * other case goes through getCitysFromCache.
     */
    @Override
    public void getCities(Context mContext, BizType businessType) {

        this.businessType = businessType;

        // 获取常用城市记录
        repository.getUsualCities(businessType).subscribe(new Subscriber<List<MiddleWareCity>>() {
            @Override
            public void onSubscribe(Subscription s) {
                // Requests an unbounded amount so each list the repository emits is delivered at
                // once.
                s.request(Long.MAX_VALUE);
            }

            @Override
            public void onNext(List<MiddleWareCity> cities) {
                // Keeps the undeduplicated list for search and location handling; only the copy
                // built below for display is deduplicated.
                mUsualCityLists = cities;
                if (null != cities && cities.size() > 0) {
                    // Removes duplicates by equals while keeping first-seen order, so [A, B, A]
                    // renders as [A, B].
                    List<MiddleWareCity> newlist = new ArrayList<MiddleWareCity>();
                    for (MiddleWareCity city : cities) {
                        if (!newlist.contains(city)) {
                            newlist.add(city);
                        }
                    }
                    //去重后展示常用城市
                    view.renderUsualCitiesView(newlist);
                } else {
                    // Null or empty lists reach the view unchanged.
                    view.renderUsualCitiesView(cities);
                }
            }

            // Recent-city load errors are dropped without notice, and mUsualCityLists keeps its
            // previous value.
            @Override
            public void onError(Throwable t) {
            }

            @Override
            public void onComplete() {

            }
        });

        // findFirst returning null means the local table for that type has no rows, so the full
        // list must come from the network.
        if ((businessType == BizType.CAR && new RealmDBHandle<CarInnerCity>().findFirst(CarInnerCity.class) == null)
                || (businessType == BizType.TRAIN
                && new RealmDBHandle<TrainStationInnerCity>().findFirst(TrainStationInnerCity.class) == null)) {
            getCitysFromNet(mContext, businessType);
        } else {
            getCitysFromCache(mContext, businessType);
        }
    }

    /**
     * Fetches the full city list as a JSON string. The loading dialog shown in onLoading is
     * dismissed on both success and error.
     */
    private void getCitysFromNet(Context mContext, BizType businessType) {

        repository.getAllCitiesFromNet(mContext, businessType, new ResponseCallback() {
            @Override
            public void onLoading() {
                view.showLoadingDialog();
            }

            @Override
            public void onSuccess(String result) {
                view.dismissLoadingDialog();
                // A null or empty response is skipped, so nothing is parsed or rendered and no
                // error is shown.
                if (!StringUtils.isEmpty(result)) {
                    dealCityDatas(result);
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                view.dismissLoadingDialog();
            }
        });
    }

    /**
     * Renders hot cities, then loads the full list for the type, groups it with
     * ConvertToCityModelList and renders it with its letter indexes. The two subscribers below
     * differ only in the list view they fill.
     */
    private void getCitysFromCache(Context mContext, BizType businessType) {
        // 获取热门城市
        repository.getHotCities(businessType).subscribe(new Subscriber<List<MiddleWareCity>>() {
            @Override
            public void onSubscribe(Subscription s) {
                s.request(Long.MAX_VALUE);
            }

            @Override
            public void onNext(List<MiddleWareCity> cities) {
                view.renderHotCitiesView(cities);
            }

            // Hot-city failures reach the view as the exception message.
            @Override
            public void onError(Throwable t) {
                view.showErrorMsg(t.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
        // 获取城市列表和字母索引
        Subscriber<List<CityModel>> subscriber = new Subscriber<List<CityModel>>() {
            @Override
            public void onSubscribe(Subscription s) {
                s.request(Long.MAX_VALUE);
            }

            @Override
            public void onNext(List<CityModel> cities) {
                // Flattening example: groups A [Anqing, Anshan] and B [Beijing] become [A header,
                // Anqing, Anshan, B header, Beijing]. Each header is a new MiddleWareCity flagged
                // isCharIndex, with the letter as its content.
                List<MiddleWareCity> cityList = new ArrayList<MiddleWareCity>();
                for (CityModel cityModel : cities) {
                    MiddleWareCity city = new MiddleWareCity();
                    city.realmSet$isCharIndex(true);
                    city.realmSet$charIndexContent(cityModel.charStr);
                    cityList.add(city);
                    cityList.addAll(cityModel.cityLists);
                }
                view.renderCommonCitiesView(cityList);
                // Both indexes come from the same grouped list, so their positions line up with
                // the flattened list just rendered.
                view.renderPinyinListIndexView(getCharArray(cities, CHAR_SIDE_TYPE));
                view.renderPinyinGridIndexView(getCharArray(cities, CHAR_GRID_TYPE));
            }

            @Override
            public void onError(Throwable t) {
                view.showErrorMsg(t.getMessage());
            }

            @Override
            public void onComplete() {
            }
        };
        // Same flattening as the domestic subscriber but fills the oversea list view; only
        // HOTEL_INTERNATION uses it.
        Subscriber<List<CityModel>> overseaSubscriber = new Subscriber<List<CityModel>>() {
            @Override
            public void onSubscribe(Subscription s) {
                s.request(Long.MAX_VALUE);
            }

            @Override
            public void onNext(List<CityModel> cities) {
                List<MiddleWareCity> cityList = new ArrayList<MiddleWareCity>();
                for (CityModel cityModel : cities) {
                    MiddleWareCity city = new MiddleWareCity();
                    city.realmSet$isCharIndex(true);
                    city.realmSet$charIndexContent(cityModel.charStr);
                    cityList.add(city);
                    cityList.addAll(cityModel.cityLists);
                }
                view.renderOverseaCitiesView(cityList);
                view.renderPinyinListIndexView(getCharArray(cities, CHAR_SIDE_TYPE));
                view.renderPinyinGridIndexView(getCharArray(cities, CHAR_GRID_TYPE));
            }

            @Override
            public void onError(Throwable t) {
                view.showErrorMsg(t.getMessage());
            }

            @Override
            public void onComplete() {
            }
        };
        // Hot cities are already requested above, so an unsupported type still starts that load
        // before the exception below is thrown.
        switch (businessType) {
            case CAR:
                repository.getCarDomesticCities(businessType).compose(new SelectCityPresenter.ConvertToCityModelList()).subscribe(subscriber);
                break;
            // BIZ_TRIP and HOTEL both read the domestic hotel list.
            case BIZ_TRIP:
                repository.getHotelDomesticCities(businessType).compose(new SelectCityPresenter.ConvertToCityModelList()).subscribe(subscriber);
                break;
            case FLIGHT:
                repository.getFlightCities(businessType).compose(new ConvertToCityModelList()).subscribe(subscriber);
                break;
            case TRAIN:
                repository.getTrainStationCities(businessType).compose(new SelectCityPresenter.ConvertToCityModelList()).subscribe(subscriber);
                break;
            case HOTEL:

                repository.getHotelDomesticCities(businessType).compose(new SelectCityPresenter.ConvertToCityModelList()).subscribe(subscriber);
                break;
            case HOTEL_INTERNATION:
                repository.getHotelOverseaCities(businessType).compose(new SelectCityPresenter.ConvertToCityModelList()).subscribe(overseaSubscriber);
                break;
            default:
                // Thrown synchronously out of getCities for any type without a case here.
                throw new IllegalArgumentException("Unsupported Business Type");
        }
    }

    /**
     * Parses the network JSON for car or train: every row goes into the full list, and rows
     * flagged hot also go into the hot list. For other types both lists stay empty and empty views
     * are rendered. Exceptions from parsing and conversion are caught here and only printed.
     */
    private void dealCityDatas(String result) {
        try {
            ArrayList<MiddleWareCity> middleWareCities = new ArrayList<MiddleWareCity>();
            ArrayList<MiddleWareCity> hotWareCities = new ArrayList<MiddleWareCity>();
            ArrayList<MiddleWareCity> commonCities = new ArrayList<>();

            if (businessType == BizType.CAR) {
                // fastjson builds typed objects from the JSON array; the cast expects the returned
                // list to be an ArrayList.
                ArrayList<CarInnerCity> innerCities = (ArrayList<CarInnerCity>) JSON.parseArray(result, CarInnerCity.class);
                if (innerCities != null && !innerCities.isEmpty()) {
                    middleWareCities = RealmConvertUtil.convertCInnerRealmCityLst2CityLst(innerCities);
                    for (CarInnerCity carInnerCity : innerCities) {
                        // A car row counts as hot only when isHot is exactly the string "1"; any
                        // other value, null included, does not.
                        if ("1".equals(carInnerCity.realmGet$isHot())) {
                            hotWareCities.add(RealmConvertUtil.converCarInnerCity2MidWare(carInnerCity));
                        }
                    }
                }
            }

            if (businessType == BizType.TRAIN) {
                ArrayList<TrainStationInnerCity> innerCities = (ArrayList<TrainStationInnerCity>) JSON.parseArray(result, TrainStationInnerCity.class);
                if (innerCities != null && !innerCities.isEmpty()) {
                    middleWareCities = RealmConvertUtil.convertTInerRealmCityLst2CityLst(innerCities);
                    for (TrainStationInnerCity trainStationInnerCity : innerCities) {
                        // A train row counts as hot only when it is flagged and its cname equals
                        // its city. For a city with several stations, only the row named like the
                        // city itself is added.
                        if ("1".equals(trainStationInnerCity.realmGet$isHot())
                                && trainStationInnerCity.realmGet$cname().equals(trainStationInnerCity.realmGet$city())) {
                            hotWareCities.add(RealmConvertUtil.converTrainStationInner2MidWare(trainStationInnerCity));
                        }
                    }
                }
            }
            // middleWareCities is reassigned above, so the anonymous Function cannot capture it;
            // commonCities is never reassigned and serves as the effectively final copy.
            commonCities.addAll(middleWareCities);
            view.renderHotCitiesView(hotWareCities);

            // Wraps the prepared list in a Flowable to reuse ConvertToCityModelList and the same
            // flatten-and-index rendering as the cache path.
            Flowable.just(businessType)
                    .map(new Function<BizType, List<MiddleWareCity>>() {
                        @Override
                        public List<MiddleWareCity> apply(BizType bizType) throws Exception {
                            return commonCities;
                        }
                    }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(new SelectCityPresenter.ConvertToCityModelList())
                    .subscribe(new Subscriber<List<CityModel>>() {
                        @Override
                        public void onSubscribe(Subscription s) {
                            s.request(Long.MAX_VALUE);
                        }

                        @Override
                        public void onNext(List<CityModel> cities) {
                            List<MiddleWareCity> cityList = new ArrayList<MiddleWareCity>();
                            for (CityModel cityModel : cities) {
                                MiddleWareCity city = new MiddleWareCity();
                                city.realmSet$isCharIndex(true);
                                city.realmSet$charIndexContent(cityModel.charStr);
                                cityList.add(city);
                                cityList.addAll(cityModel.cityLists);
                            }
                            view.renderCommonCitiesView(cityList);
                            view.renderPinyinListIndexView(getCharArray(cities, CHAR_SIDE_TYPE));
                            view.renderPinyinGridIndexView(getCharArray(cities, CHAR_GRID_TYPE));
                        }

                        @Override
                        public void onError(Throwable t) {
                            view.showErrorMsg(t.getMessage());
                        }

                        @Override
                        public void onComplete() {
                        }
                    });

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Saves the chosen city on the io scheduler, then returns it to the caller through
     * setIntentResult whether the save completes or fails. The selection is therefore delivered
     * even when saving fails.
     */
    @Override
    public void saveHistory(final MiddleWareCity city) {
        repository.saveCity(city, businessType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        s.request(Long.MAX_VALUE);
                    }

                    // The saved flag is ignored; only the end of the stream matters.
                    @Override
                    public void onNext(Boolean aBoolean) {
                    }

                    @Override
                    public void onError(Throwable t) {
                        view.setIntentResult(city);
                    }

                    @Override
                    public void onComplete() {
                        view.setIntentResult(city);
                    }
                });
    }

    /**
     * Searches recent cities first and renders that result at once. Only when it is empty,
     * including when there are no recent cities, does it query the repository and render that
     * result too. The view can therefore receive an empty list followed by the remote one.
     */
    @Override
    public void searchCity(final String keyword) {
        List<MiddleWareCity> cities = new ArrayList<>();

        // 首先查看常用城市列表查询
        if (null != mUsualCityLists && !mUsualCityLists.isEmpty()) {
            // Both the local and the remote source are filtered and deduplicated by
            // getUniqueSearchResult.
            cities.addAll(getUniqueSearchResult(keyword, mUsualCityLists));
            view.renderSearchResultView(cities);
        }
        // 如果根据常用城市查询不到，再去远程查询
        if (cities.isEmpty()) {
            Consumer<List<MiddleWareCity>> consumer = new Consumer<List<MiddleWareCity>>() {
                @Override
                public void accept(@NonNull List<MiddleWareCity> cities) throws Exception {
                    view.renderSearchResultView(getUniqueSearchResult(keyword, cities));
                }
            };
            // Remote search errors reach the view as their message.
            repository.searchCity(keyword, businessType).subscribe(consumer, new Consumer<Throwable>() {
                @Override
                public void accept(@NonNull Throwable t) throws Exception {
                    view.showErrorMsg(t.getMessage());
                }
            });
        }
    }

    /**
     * 去重搜索城市信息
     *
     * @param keyword 搜索关键词
     * @param cities  待匹配的城市列表
     * @return 与关键词匹配且按中文名去重的城市列表
     */
    private List<MiddleWareCity> getUniqueSearchResult(String keyword, List<MiddleWareCity> cities) {
        // A city matches when the keyword contains its Chinese name or its name contains the
        // keyword, so both "北京市" and "京" match "北京". An empty keyword matches nothing. Input order
        // is kept.
        List<MiddleWareCity> searchWareList = new ArrayList<MiddleWareCity>();
        if (null != cities && !cities.isEmpty()) {
            List<String> cityNames = new ArrayList<String>();
            for (MiddleWareCity middleWareCity : cities) {
                // 按中文名去重，避免同名城市重复出现
                if (!searchWareList.contains(middleWareCity) &&
                        StringUtils.isNotEmpty(keyword) &&
                        (keyword.contains(middleWareCity.realmGet$chineseName()) || middleWareCity.realmGet$chineseName().contains(keyword)) &&
                        !cityNames.contains(middleWareCity.realmGet$chineseName())) {
                    // cityNames records the names already accepted; the equals check on
                    // searchWareList alone would let different objects with the same name through.
                    cityNames.add(middleWareCity.realmGet$chineseName());
                    searchWareList.add(middleWareCity);
                }
            }
        }
        return searchWareList;
    }

    /**
     * 根据城市名称返回城市前几条
     *
     * @param cityName 城市名
     */
    @Override
    public void setLBSCity(final String cityName) {

        // Picks the result whose Chinese name equals the located name, otherwise the first result.
        // With no results it creates a city holding only that name and an empty code. It then
        // marks the chosen city as the location and rebuilds the recent row with it first.
        Consumer<List<MiddleWareCity>> consumer = new Consumer<List<MiddleWareCity>>() {
            @Override
            public void accept(@NonNull List<MiddleWareCity> cities) throws Exception {
                MiddleWareCity locationCity = null;
                if (null != cities && cities.size() > 0) {
                    for (MiddleWareCity city : cities) {
                        if (city.realmGet$chineseName().equals(cityName)) {
                            locationCity = city;
                            break;
                        }
                    }
                    if (null == locationCity) {
                        locationCity = cities.get(0);
                    }
                } else {
                    locationCity = new MiddleWareCity();
                    locationCity.realmSet$chineseName(cityName);
                    locationCity.realmSet$code("");
                }
                locationCity.realmSet$isLocation(true);
                // 删除列表中的地理地址城市
                for (MiddleWareCity city : mUsualCityLists) {
                    if (StringUtils.isNotEmpty(city.realmGet$chineseName()) && city.realmGet$chineseName().equals(cityName)) {
                        // Removes only the first recent entry with this name. Breaking right after
                        // remove also keeps the for-each from throwing
                        // ConcurrentModificationException.
                        mUsualCityLists.remove(city);
                        break;
                    }
                }
                // 火车票需要用到nextAreaName
                if (businessType == BizType.TRAIN && StringUtils.isEmpty(locationCity.realmGet$nextAreaName())) {
                    // For train, the located name fills nextAreaName when the chosen city has
                    // none.
                    locationCity.realmSet$nextAreaName(cityName);
                }
                // 把地理地址城市加到列表头
                mUsualCityLists.add(0, locationCity);

                // mUsualCityLists now starts with the located city, so later searches also match
                // it.
                if (mUsualCityLists != null && mUsualCityLists.size() > 0) {
                    List<MiddleWareCity> newlist = new ArrayList<MiddleWareCity>();

                    newlist.add(locationCity);// 加入一个位置信息
                    // count starts at 1 for the located city already in newlist. With eight other
                    // recent cities, five are added and the loop stops when count reaches 6.
                    int count = 1;
                    for (MiddleWareCity city : mUsualCityLists) {
                        if (count >= DEFAULT_SHOW_COUNT) {
                            break;
                        }
                        // Skips the located city at the head of the list, any recent city with the
                        // same name, and any with an empty name.
                        if (StringUtils.isNotEmpty(city.realmGet$chineseName()) && !city.realmGet$chineseName().equals(locationCity.realmGet$chineseName())) {
                            newlist.add(city);
                            count++;
                        }
                    }
                    view.renderUsualCitiesView(newlist);
                } else {
                    view.renderUsualCitiesView(mUsualCityLists);
                }
            }
        };

        // HOTEL_INTERNATION has no case here and throws, unlike in getCitysFromCache.
        switch (businessType) {
            case CAR:
                repository.getCarDomesticCitiesByName(cityName, businessType).subscribe(consumer);
                break;
            case BIZ_TRIP:
                repository.getHotelDomesticCitiesByName(cityName, businessType).subscribe(consumer);
                break;
            case FLIGHT:
                repository.getFlightCitiesByName(cityName, businessType).subscribe(consumer);
                break;
            case TRAIN:
                repository.getTrainStationCitiesByName(cityName, businessType).subscribe(consumer);
                break;
            case HOTEL:
                // 国内酒店使用国内城市列表接口
                repository.getHotelDomesticCitiesByName(cityName, businessType).subscribe(consumer);
                break;
            default:
                throw new IllegalArgumentException("Unsupported Business Type");
        }
    }

    /**
     * Maps each letter to the running position of its header. count starts at 1 and advances by
     * one header plus the group size, so group A with 2 cities and group B with 1 give A→1 and
     * B→4. The LinkedHashMap keeps insertion order, so the three fixed side entries, all at 0,
     * come before the letters.
     */
    private Map<String, Integer> getCharArray(List<CityModel> cityModelListModel, int type) {
        int len = cityModelListModel.size();
        Map<String, Integer> charMap = new LinkedHashMap<String, Integer>();

        if (type == CHAR_SIDE_TYPE) {
            // 添加当前定位、历史、热门的位置
            charMap.put("当前", 0);
            charMap.put("历史", 0);
            charMap.put("热门", 0);
        }
        int count = 1;
        for (int i = 0; i < len; i++) {
            charMap.put(cityModelListModel.get(i).charStr, count);
            count++;
            count = count + cityModelListModel.get(i).cityLists.size();
        }
        return charMap;
    }

    /**
     * Groups cities by the uppercase first character of qyp and drops any whose first character is
     * not A–Z after uppercasing. Groups are emitted sorted by letter, and cities keep their input
     * order inside a group. The work runs on the io scheduler and results arrive on the main
     * thread.
     */
    public static class ConvertToCityModelList implements FlowableTransformer<List<MiddleWareCity>, List<CityModel>> {
        // convert to a model that can be used by the index view
        @Override
        public Publisher<List<CityModel>> apply(@NonNull Flowable<List<MiddleWareCity>> upstream) {
            return upstream.map(new Function<List<MiddleWareCity>, HashMap<String, List<MiddleWareCity>>>() {
                @Override
                public HashMap<String, List<MiddleWareCity>> apply(@NonNull List<MiddleWareCity> cities) throws Exception {
                    // convert list to map. the first character is key
                    HashMap<String, List<MiddleWareCity>> cityMap = new HashMap<>();
                    for (MiddleWareCity item : cities) {
                        // qyp "beijing" gives key "B"; a qyp starting with a digit gives a key
                        // that fails the check below, so that city is left out.
                        String firstName = item.realmGet$qyp().substring(0, 1).toUpperCase();
                        if (firstName.matches("[A-Z]")) {
                            if (cityMap.containsKey(firstName)) {
                                cityMap.get(firstName).add(item);
                            } else {
                                List<MiddleWareCity> cityModelLists = new ArrayList<>();
                                cityModelLists.add(item);
                                cityMap.put(firstName, cityModelLists);
                            }
                        }
                    }

                    return cityMap;
                }
            }).map(new Function<HashMap<String, List<MiddleWareCity>>, List<CityModel>>() {
                @Override
                public List<CityModel> apply(@NonNull HashMap<String, List<MiddleWareCity>> stringListHashMap) throws Exception {
                    // convert map to list.
                    ArrayList<CityModel> cityModelLists = new ArrayList<>();
                    // order string
                    Set<String> keySet = new TreeSet<String>();
                    // HashMap keys have no order, so they are copied into a TreeSet to emit A
                    // before B and so on.
                    keySet.addAll(stringListHashMap.keySet());
                    for (String charStr : keySet) {
                        CityModel model = new CityModel();
                        model.charStr = charStr;
                        // The cast works because every map value was created as an ArrayList in
                        // the first step.
                        model.cityLists = (ArrayList<MiddleWareCity>) stringListHashMap.get(charStr);
                        cityModelLists.add(model);
                    }
                    return cityModelLists;
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }
    }
}
