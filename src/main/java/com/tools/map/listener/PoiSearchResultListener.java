package com.tools.map.listener;

import com.amap.api.services.poisearch.PoiResult;

public interface PoiSearchResultListener {

    void poiSearchSuccess(PoiResult result);
}
