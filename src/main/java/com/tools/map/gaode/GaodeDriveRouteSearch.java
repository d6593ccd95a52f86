/*
 * Runs an asynchronous driving route search between two points with the AMap route service and
 * turns the answer into a result for one listener. The constructor creates the RouteSearch and
 * registers this object as its callback, so setupDriveRouteSearch only sends the query and the
 * outcome arrives later in onDriveRouteSearched. That callback picks the shortest path, converts
 * its distance to kilometres and its duration to minutes, flattens its step polylines into one
 * point list, and calls onDriveRouteResult or onDriveRouteFail. The bus, walk and ride callbacks
 * do nothing; only driving queries are issued here.
 */
package com.tools.map.gaode;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.tools.map.listener.DriveRouteResultListener;
import com.tools.map.model.DriveRouteSearchModel;
import com.tools.map.model.LatLngModel;

import java.util.ArrayList;
import java.util.List;

public class GaodeDriveRouteSearch implements RouteSearch.OnRouteSearchListener {

    private RouteSearch routeSearch;

    private DriveRouteResultListener driveRouteResultListener;

    private Context context;

    public GaodeDriveRouteSearch(Context context, DriveRouteResultListener driveRouteResultListener) {
        this.context = context;
        this.driveRouteResultListener = driveRouteResultListener;
        routeSearch = new RouteSearch(context);
        routeSearch.setRouteSearchListener(this);
    }

    /**
     * 设置驾车路径规划
     */
    public void setupDriveRouteSearch(LatLngModel startLatLngModel, LatLngModel targetLatLngModel) {
        // Both models must be non-null; their latitude and longitude are copied into AMap points.
        LatLonPoint startPoint = new LatLonPoint(startLatLngModel.getLatitude(), startLatLngModel.getLongitude());
        LatLonPoint targetPoint = new LatLonPoint(targetLatLngModel.getLatitude(), targetLatLngModel.getLongitude());
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, targetPoint);
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 2, null, null, "");
        // Returns at once; the result comes back on onDriveRouteSearched, and each call sends a
        // new query.
        routeSearch.calculateDriveRouteAsyn(query);
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int code) {
        //解析result获取距离、预估时间
        if (code == AMapException.CODE_AMAP_SUCCESS) {
            if (driveRouteResult != null && driveRouteResult.getPaths() != null) {
                List<DrivePath> paths = driveRouteResult.getPaths();
                if (!paths.isEmpty()) {
                    int shortestIndex = 0;
                    float shortestDistance = 0.0f;
                    for (int i = 0; i < paths.size(); i++) {
                        float cirDistance = paths.get(i).getDistance();
                        // The first path always sets the minimum; after that, a path replaces it
                        // when its distance is less than or equal, so on a tie the later index
                        // wins. Example: distances 5200, 4800, 4800 pick index 0, then 1, then 2.
                        if (shortestDistance == 0.0f || !(cirDistance > shortestDistance)) {
                            shortestIndex = i;
                            shortestDistance = cirDistance;
                        }
                    }
                    // Metres divided by 1000 as a float keep the fraction, so 4800 gives 4.8
                    // kilometres.
                    float mEstimateDistance = paths.get(shortestIndex).getDistance() / 1000;
                    // Seconds divided by 60 in integer arithmetic truncate, so 359 seconds gives 5
                    // minutes.
                    int mEstimateTime = (int) (paths.get(shortestIndex).getDuration() / 60);
                    DriveRouteSearchModel driveRouteSearchModel = new DriveRouteSearchModel();
                    driveRouteSearchModel.distance = mEstimateDistance;
                    driveRouteSearchModel.time = mEstimateTime;
                    //路径线
                    List<DriveStep> steps = paths.get(shortestIndex).getSteps();
                    List<LatLngModel> latLngModelList = new ArrayList<>();
                    // Points of every step's polyline are appended in step order into one list;
                    // null or empty steps and polylines are skipped, so the list can be empty
                    // while success is still reported.
                    if (steps != null && !steps.isEmpty()) {
                        List<LatLonPoint> latlonPoints;
                        for (int i = 0; i < steps.size(); i++) {
                            latlonPoints = steps.get(i).getPolyline();
                            if (latlonPoints != null && !latlonPoints.isEmpty()) {
                                LatLngModel latLngModel;
                                for (int j = 0; j < latlonPoints.size(); j++) {
                                    latLngModel = new LatLngModel(latlonPoints.get(j).getLatitude(), latlonPoints.get(j).getLongitude());
                                    latLngModelList.add(latLngModel);
                                }
                            }
                        }
                    }
                    // The raw result goes along with the chosen index, so the listener can read
                    // the same path itself; the listener stored by the constructor must be
                    // non-null.
                    driveRouteResultListener.onDriveRouteResult(driveRouteResult, shortestIndex, driveRouteSearchModel, latLngModelList);
                } else {
                    driveRouteResultListener.onDriveRouteFail();
                }
            } else {
                driveRouteResultListener.onDriveRouteFail();
            }
        } else {
            // A non-success code, like a null result or an empty path list above, ends in
            // onDriveRouteFail with no error detail.
            driveRouteResultListener.onDriveRouteFail();
        }
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }
}
