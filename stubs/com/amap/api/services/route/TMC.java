// Stand-in for the Gaode (AMap) search SDK (com.amap.api.services), which no registry serves.
// Traffic state of a stretch of a drive step.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class TMC {

    private int mDistance;
    private String mStatus = "未知";
    private List<LatLonPoint> mPolyline = new ArrayList<>();

    public int getDistance() {
        return mDistance;
    }

    public void setDistance(int distance) {
        mDistance = distance;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String status) {
        mStatus = status;
    }

    public List<LatLonPoint> getPolyline() {
        return mPolyline;
    }

    public void setPolyline(List<LatLonPoint> polyline) {
        mPolyline = polyline;
    }
}
