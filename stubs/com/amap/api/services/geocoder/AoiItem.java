// Stand-in for the Gaode (AMap) search SDK (com.amap.api.services), which no registry serves.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class AoiItem {

    private String mAoiId;
    private String mAoiName;
    private LatLonPoint mCenterPoint;

    public String getAoiId() {
        return mAoiId;
    }

    public void setId(String id) {
        mAoiId = id;
    }

    public String getAoiName() {
        return mAoiName;
    }

    public void setName(String name) {
        mAoiName = name;
    }

    public LatLonPoint getAoiCenterPoint() {
        return mCenterPoint;
    }

    public void setLocation(LatLonPoint point) {
        mCenterPoint = point;
    }
}
