package com.tools.map.listener;

import com.amap.api.services.route.DriveRouteResult;
import com.tools.map.model.DriveRouteSearchModel;
import com.tools.map.model.LatLngModel;

import java.util.List;

public interface DriveRouteResultListener {

    /**
     * @param pathIndex the shortest path of the result
     * @param points    that path's line
     */
    void onDriveRouteResult(DriveRouteResult result, int pathIndex, DriveRouteSearchModel model, List<LatLngModel> points);

    void onDriveRouteFail();
}
