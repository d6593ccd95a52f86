// Stand-in for the Gaode (AMap) search SDK (com.amap.api.services), which no registry serves.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

public class RouteResult {

    private LatLonPoint mStartPos;
    private LatLonPoint mTargetPos;

    public LatLonPoint getStartPos() {
        return mStartPos;
    }

    public void setStartPos(LatLonPoint startPos) {
        mStartPos = startPos;
    }

    public LatLonPoint getTargetPos() {
        return mTargetPos;
    }

    public void setTargetPos(LatLonPoint targetPos) {
        mTargetPos = targetPos;
    }
}
