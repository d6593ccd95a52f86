// Stand-in for the Gaode (AMap) search SDK (com.amap.api.services), which no registry serves.
package com.amap.api.services.route;

import java.util.ArrayList;
import java.util.List;

public class DrivePath extends Path {

    private String mStrategy = "";
    /**
     * Tolls, toll distance and traffic lights have no setter here and stay 0, unlike the SDK's
     * results.
     */
    private float mTolls;
    private float mTollDistance;
    private int mTotalTrafficlights;
    private List<DriveStep> mSteps = new ArrayList<>();

    public String getStrategy() {
        return mStrategy;
    }

    public void setStrategy(String strategy) {
        mStrategy = strategy;
    }

    public float getTolls() {
        return mTolls;
    }

    public float getTollDistance() {
        return mTollDistance;
    }

    public int getTotalTrafficlights() {
        return mTotalTrafficlights;
    }

    public List<DriveStep> getSteps() {
        return mSteps;
    }

    public void setSteps(List<DriveStep> steps) {
        mSteps = steps;
    }
}
