// Stand-in for the Gaode (AMap) search SDK (com.amap.api.services), which no registry serves.
// There is no search backend: every search answers its listener, on the main looper, with an
// empty result and code 1000.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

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

    public PoiResult searchPOI() throws AMapException {
        return new PoiResult(mQuery, new ArrayList<PoiItem>(), 0);
    }

    public void searchPOIAsyn() {
        final PoiResult result = new PoiResult(mQuery, new ArrayList<PoiItem>(), 0);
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
