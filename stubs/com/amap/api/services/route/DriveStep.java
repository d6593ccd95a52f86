// Stand-in for the Gaode (AMap) search SDK (com.amap.api.services), which no registry serves.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class DriveStep {

    private String mInstruction = "";
    /**
     * Orientation and tolls have no setters, so they stay empty and 0 in this stub, where the SDK
     * takes them from the route service.
     */
    private String mOrientation = "";
    private String mRoad = "";
    private float mDistance;
    private float mDuration;
    private float mTolls;
    private List<LatLonPoint> mPolyline = new ArrayList<>();
    private List<TMC> mTMCs = new ArrayList<>();

    public String getInstruction() {
        return mInstruction;
    }

    public void setInstruction(String instruction) {
        mInstruction = instruction;
    }

    public String getOrientation() {
        return mOrientation;
    }

    public String getRoad() {
        return mRoad;
    }

    public void setRoad(String road) {
        mRoad = road;
    }

    public float getDistance() {
        return mDistance;
    }

    public void setDistance(float distance) {
        mDistance = distance;
    }

    public float getDuration() {
        return mDuration;
    }

    public void setDuration(float duration) {
        mDuration = duration;
    }

    public float getTolls() {
        return mTolls;
    }

    public List<LatLonPoint> getPolyline() {
        return mPolyline;
    }

    public void setPolyline(List<LatLonPoint> polyline) {
        mPolyline = polyline;
    }

    public List<TMC> getTMCs() {
        return mTMCs;
    }

    public void setTMCs(List<TMC> tmcs) {
        mTMCs = tmcs;
    }
}
