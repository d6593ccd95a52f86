// Stand-in for the Gaode (AMap) search SDK (com.amap.api.services), which no registry serves.
package com.amap.api.services.route;

import java.util.ArrayList;
import java.util.List;

public class DriveRouteResult extends RouteResult {

    private float mTaxiCost;
    private List<DrivePath> mPaths = new ArrayList<>();
    private RouteSearch.DriveRouteQuery mQuery;

    public float getTaxiCost() {
        return mTaxiCost;
    }

    public void setTaxiCost(float taxiCost) {
        mTaxiCost = taxiCost;
    }

    public List<DrivePath> getPaths() {
        return mPaths;
    }

    public void setPaths(List<DrivePath> paths) {
        mPaths = paths;
    }

    public RouteSearch.DriveRouteQuery getDriveQuery() {
        return mQuery;
    }

    public void setDriveQuery(RouteSearch.DriveRouteQuery query) {
        mQuery = query;
    }
}
