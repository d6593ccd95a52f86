// Stand-in for the Gaode (AMap) search SDK (com.amap.api.services), which no registry serves.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeRoad {

    private String mId;
    private String mName;
    private float mDistance;
    private String mDirection;
    private LatLonPoint mPoint;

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

    public float getDistance() {
        return mDistance;
    }

    public String getDirection() {
        return mDirection;
    }

    public LatLonPoint getLatLngPoint() {
        return mPoint;
    }

    public void setLatLngPoint(LatLonPoint point) {
        mPoint = point;
    }
}
