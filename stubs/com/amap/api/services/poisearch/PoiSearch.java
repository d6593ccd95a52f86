// Stand-in for the Gaode (AMap) search SDK (com.amap.api.services), which no registry serves.
// There is no search backend: a search looks up the stand-in's table of places, the system
// properties "amap.geocode.<name>" ("latitude,longitude") that GeocodeSearch reads, and answers its
// listener, on the main looper, with code 1000 and a PoiItem for each name holding the keyword (the
// name as title, its point, the query's city), a page of the query's size; empty when none matches.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeSearch;

import java.util.ArrayList;
import java.util.Map;

public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String mQueryString;
        private final String mCategory;
        private final String mCity;
        private int mPageSize = 20;
        private int mPageNum = 1;
        private boolean mCityLimit;
        private boolean mRequireSubPois;

        public Query(String query, String category) {
            this(query, category, "");
        }

        public Query(String query, String category, String city) {
            mQueryString = query;
            mCategory = category;
            mCity = city;
        }

        public String getQueryString() {
            return mQueryString;
        }

        public String getCategory() {
            return mCategory;
        }

        public String getCity() {
            return mCity;
        }

        public void setPageSize(int size) {
            mPageSize = size;
        }

        public int getPageSize() {
            return mPageSize;
        }

        public void setPageNum(int num) {
            mPageNum = num;
        }

        public int getPageNum() {
            return mPageNum;
        }

        public void setCityLimit(boolean limit) {
            mCityLimit = limit;
        }

        public boolean getCityLimit() {
            return mCityLimit;
        }

        public void requireSubPois(boolean require) {
            mRequireSubPois = require;
        }

        public boolean isRequireSubPois() {
            return mRequireSubPois;
        }
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Query mQuery;
    private OnPoiSearchListener mListener;

    public PoiSearch(Context context, Query query) {
        mQuery = query;
    }

    public void setQuery(Query query) {
        mQuery = query;
    }

    public Query getQuery() {
        return mQuery;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        mListener = listener;
    }

    /**
     * Matches come from the table of places rather than the SDK's online POI search, so category,
     * city limit and sub-POI settings are ignored; the query's city only fills each item's city
     * name.
     */
    public PoiResult searchPOI() throws AMapException {
        ArrayList<PoiItem> found = new ArrayList<>();
        String keyword = mQuery == null ? null : mQuery.getQueryString();
        if (keyword == null || keyword.isEmpty()) {
            return new PoiResult(mQuery, found, 0);
        }
        for (Map.Entry<String, LatLonPoint> place : GeocodeSearch.places(keyword).entrySet()) {
            PoiItem item = new PoiItem(GeocodeSearch.PLACE_PREFIX + place.getKey(), place.getValue(), place.getKey(), "");
            item.setCityName(mQuery.getCity() == null ? "" : mQuery.getCity());
            found.add(item);
        }
        int size = Math.max(mQuery.getPageSize(), 1);
        int from = Math.min((Math.max(mQuery.getPageNum(), 1) - 1) * size, found.size());
        ArrayList<PoiItem> page = new ArrayList<>(found.subList(from, Math.min(from + size, found.size())));
        return new PoiResult(mQuery, page, (found.size() + size - 1) / size);
    }

    /**
     * The search runs on the calling thread and only the callback is posted, whereas the SDK
     * searches on a worker thread.
     */
    public void searchPOIAsyn() {
        PoiResult answer;
        try {
            answer = searchPOI();
        } catch (AMapException e) {
            answer = new PoiResult(mQuery, new ArrayList<PoiItem>(), 0);
        }
        final PoiResult result = answer;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onPoiSearched(result, AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }
}
