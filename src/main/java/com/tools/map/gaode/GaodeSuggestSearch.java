/*
 * Provides AMap keyword search behind ISuggestSearchManage in two forms: input tips for type-ahead
 * suggestions (suggestSearch) and a full POI search (poiSearch). Each call builds a fresh SDK
 * query object from the stored Context, attaches a listener and starts an asynchronous request.
 * Answers go to the listener set through the matching setter, which is read at callback time, so a
 * null listener silently drops results. A constructor flag decides whether POI searches are
 * restricted to a fixed set of categories.
 */
package com.tools.map.gaode;

import android.content.Context;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.tools.map.interfaces.ISuggestSearchManage;
import com.tools.map.listener.PoiSearchResultListener;
import com.tools.map.listener.SuggestSearchResultListener;
import com.tools.map.model.LatLngModel;
import com.tools.map.model.SuggestResultInfo;
import com.tools.map.model.SuggestSearchResult;

import java.util.ArrayList;
import java.util.List;

public class GaodeSuggestSearch implements ISuggestSearchManage {

    private Inputtips mInputTips;//输入提示
    private PoiSearch poiSearch;
    private Context mContext;
    private SuggestSearchResultListener mSuggestSearchResultListener;
    private PoiSearchResultListener mPoiSearchResultListener;
    /**
     * Pipe-separated list of POI category names, passed as the search type when Islimit is true.
     */
    String searchType = "汽车服务|汽车销售|汽车维修|摩托车服务|商场|超级市场|家电电子卖场|家居建材市场|综合体育馆|医疗保健服务|风景名胜|商务住宅|政府机构及社会团体|科教文化服务|金融保险服务|公司企业|标志性建筑物|热点地名|港口码头|长途汽车站";

    /**
     * Defaults to false, which the single-argument constructor keeps.
     */
    private boolean Islimit = false;

    public GaodeSuggestSearch(Context context, boolean islimit) {
        mContext = context;
        this.Islimit = islimit;
    }

    public GaodeSuggestSearch(Context context) {
        mContext = context;
    }

    @Override
    public void suggestSearch(final String city, String keyword) {
        InputtipsQuery inputquery = new InputtipsQuery(keyword,
                city);
        // Tips are restricted to the given city.
        inputquery.setCityLimit(true);
        mInputTips = new Inputtips(mContext, inputquery);
        mInputTips.setInputtipsListener(new Inputtips.InputtipsListener() {
            @Override
            public void onGetInputtips(List<Tip> list, int i) {
                SuggestSearchResult searchRestul = new SuggestSearchResult();
                ArrayList<SuggestResultInfo> lists = new ArrayList<SuggestResultInfo>();
                // A null or empty tip list still reports success, with a result whose info list
                // was never set.
                if (list == null || list.size() == 0) {
                    if (mSuggestSearchResultListener != null) {
                        mSuggestSearchResultListener.searchResultSuccess(searchRestul);
                    }
                    return;
                }
                for (Tip tip : list) {
                    SuggestResultInfo model = new SuggestResultInfo();
                    // Tips lacking a name or a coordinate are left out, so the returned list can
                    // be shorter than the SDK's.
                    if (tip.getName() == null || tip.getPoint() == null) {
                        continue;
                    }
                    model.setName(tip.getName());
                    // Every entry carries the city that was queried, not one reported by the tip.
                    model.setCity(city);
                    model.setDistrict(tip.getDistrict());
                    model.setLatLngModel(new LatLngModel(tip.getPoint().getLatitude(), tip.getPoint().getLongitude()));
                    lists.add(model);
                }
                searchRestul.setSuggestResultInfoList(lists);
                if (mSuggestSearchResultListener != null) {
                    mSuggestSearchResultListener.searchResultSuccess(searchRestul);
                }

            }
        });

        mInputTips.requestInputtipsAsyn();
    }

    @Override
    public void setSuggestSearchResultListener(SuggestSearchResultListener mSuggestSearchResultListener) {
        this.mSuggestSearchResultListener = mSuggestSearchResultListener;
    }

    @Override
    public void onDestory() {

    }

    @Override
    public void poiSearch(final String city, String keyword) {
        // With Islimit, the search is filtered to the categories in searchType; otherwise an empty
        // type string is passed.
        PoiSearch.Query query = new PoiSearch.Query(keyword, Islimit ? searchType : "", city);
        // Fetches a single page of up to 20 results, including sub-POIs, limited to the city.
        query.setPageSize(20);
        query.requireSubPois(true);
        query.setPageNum(1);
        query.setCityLimit(true);
        poiSearch = new PoiSearch(mContext, query);
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int i) {

                // The raw PoiResult is forwarded as-is, including when it is null, and the result
                // code is not checked.
                if (mPoiSearchResultListener != null) {
                    mPoiSearchResultListener.poiSearchSuccess(poiResult);
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {

            }
        });
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void setPoiSearchResultListener(PoiSearchResultListener mPoiSearchResultListener) {
        this.mPoiSearchResultListener = mPoiSearchResultListener;
    }
}
