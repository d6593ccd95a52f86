// Stand-in for the Gaode (AMap) search SDK (com.amap.api.services), which no registry serves.
package com.amap.api.services.poisearch;

import com.amap.api.services.core.LatLonPoint;

public class SubPoiItem {

    private String mPoiId;
    private String mTitle;
    private String mSubName;
    private int mDistance;
    private LatLonPoint mPoint;
    private String mSnippet;
    private String mSubTypeDes;

    public SubPoiItem(String poiId, LatLonPoint point, String title, String snippet) {
        mPoiId = poiId;
        mPoint = point;
        mTitle = title;
        mSnippet = snippet;
    }

    public String getPoiId() {
        return mPoiId;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getSubName() {
        return mSubName;
    }

    public void setSubName(String subName) {
        mSubName = subName;
    }

    public int getDistance() {
        return mDistance;
    }

    public LatLonPoint getLatLonPoint() {
        return mPoint;
    }

    public String getSnippet() {
        return mSnippet;
    }

    public String getSubTypeDes() {
        return mSubTypeDes;
    }

    public void setSubTypeDes(String subTypeDes) {
        mSubTypeDes = subTypeDes;
    }
}
