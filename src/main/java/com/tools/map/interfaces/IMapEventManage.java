/*
 * Declares the map operations a caller drives after setup: camera level and centre, listeners,
 * markers, polylines, drive routes and smooth marker movement. Na517MapView creates a
 * GaodeMapEvent on its map and hands it out through this type. It extends Serializable, so a
 * reference can be placed where a serializable value is required.
 */
package com.tools.map.interfaces;

import com.amap.api.services.route.DriveRouteResult;
import com.tools.map.listener.DriveRouteResultListener;
import com.tools.map.listener.LongClickListener;
import com.tools.map.listener.MapStatusChanageListener;
import com.tools.map.listener.MarkerClickListener;
import com.tools.map.listener.TouchMapListener;
import com.tools.map.model.LatLngModel;
import com.tools.map.model.MarkerModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public interface IMapEventManage extends Serializable {
    void setMapLevel(int level, boolean isMove);

    void setMarkerListener(boolean isAdd, MarkerClickListener markClickListener);

    void setMarkerListener(boolean isAdd);

    void setOnTouchMapListener(TouchMapListener touchMapListener);

    void setMapChangeListener(MapStatusChanageListener listener);

    void setZoomByScreenCenter(boolean isZoomByScreenCenter);

    void setZoomControlsEnabled(boolean isZoomControlsEnabled);

    /**
     * Returns nothing, so the route can reach the caller only through the listener; the
     * DriveRouteResult it delivers is the type addRouteOverLay takes to draw that route.
     */
    void getDriveRouteResult(LatLngModel startPoint, LatLngModel endPoint, DriveRouteResultListener driveRouteResultListener);

    void addRouteOverLay(DriveRouteResult result, int color);

    void addPolyLine(ArrayList<LatLngModel> pointList, int color, boolean isDot);

    void setOnLongPressMap(LongClickListener mLongClickListener);

    void setMapStatus(boolean isNorth);

    void setViewpagerPosition(int position);

    /**
     * The two overloads differ in what they take besides the models: a colour and angle here, or a
     * flag for whether existing markers are removed first.
     */
    ArrayList<MarkerModel> addMarkerToMap(List<MarkerModel> modelList, int color, float angel);

    ArrayList<MarkerModel> addMarkerToMap(List<MarkerModel> modelList, boolean isRemoveAll);

    void clearMarker();

    void clearSensor();

    void stopSmoothMove();

    void setMapDefaultSetting();

    void startSmoothMove(LatLngModel endPoint, int moveSpeed);

    void clearAllRecommedMarker();

    void resumeLocationMarker();

    void clearRecommedMarker(boolean isGone);

    void clearNoUseMarkers();

    void setMapCenterWithAnim(LatLngModel latlng);

    void setMapCenter(LatLngModel latlng);

    int getMapLevel();

    void refreshMoveMarkerTip(String timeStr, String contentStr);

    LatLngModel getCenterPosition();

    void clearPolyline(boolean clearTwoPoint, boolean clearDashed);
}
