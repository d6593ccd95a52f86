// Stand-in for the Gaode (AMap) search SDK (com.amap.api.services), which no registry serves.
package com.amap.api.services.road;

import com.amap.api.services.core.LatLonPoint;

public class Road {

    private String mId;
    private String mName;
    private LatLonPoint mCenterPoint;

    public Road() {
    }

    public Road(String id, String name) {
        mId = id;
        mName = name;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public LatLonPoint getCenterPoint() {
        return mCenterPoint;
    }

    public void setCenterPoint(LatLonPoint point) {
        mCenterPoint = point;
    }
}
