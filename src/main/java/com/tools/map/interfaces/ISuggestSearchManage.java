package com.tools.map.interfaces;

import com.tools.map.listener.PoiSearchResultListener;
import com.tools.map.listener.SuggestSearchResultListener;

/**
 * 地点搜索: input suggestions and POI search in a city.
 */
public interface ISuggestSearchManage {

    void suggestSearch(String city, String keyword);

    void setSuggestSearchResultListener(SuggestSearchResultListener listener);

    void onDestory();

    void poiSearch(String city, String keyword);

    void setPoiSearchResultListener(PoiSearchResultListener listener);
}
