package com.tools.map.gaode;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.TMC;

import java.util.ArrayList;
import java.util.List;

/**
 * 驾车路线图层: draws a driving path on the map, in one colour or coloured by traffic (TMC).
 * Node icons of the steps are not drawn.
 */
public class DrivingRouteOverlay {

    private static final int COLOR_ROUTE = Color.parseColor("#537EDC");

    private final AMap mAMap;

    private final DrivePath mPath;

    private final List<Polyline> mPolylines = new ArrayList<>();

    private boolean mColorful;

    private boolean mNodeIconVisible = true;

    private float mRouteWidth = 18;

    public DrivingRouteOverlay(Context context, AMap aMap, DrivePath path, LatLonPoint start, LatLonPoint end, List<LatLonPoint> throughPoints) {
        mAMap = aMap;
        mPath = path;
    }

    public void setNodeIconVisibility(boolean visible) {
        mNodeIconVisible = visible;
    }

    public void setIsColorfulline(boolean colorful) {
        mColorful = colorful;
    }

    public void setRouteWidth(int width) {
        mRouteWidth = width;
    }

    private static int trafficColor(String status) {
        if ("畅通".equals(status)) {
            return Color.parseColor("#3EC16E");
        } else if ("缓行".equals(status)) {
            return Color.parseColor("#F5C518");
        } else if ("拥堵".equals(status)) {
            return Color.parseColor("#E8413C");
        } else if ("严重拥堵".equals(status)) {
            return Color.parseColor("#9E1B1B");
        }
        return COLOR_ROUTE;
    }

    private void addLine(List<LatLonPoint> points, int color) {
        if (points == null || points.size() < 2) {
            return;
        }
        List<LatLng> latLngs = new ArrayList<>();
        for (LatLonPoint point : points) {
            latLngs.add(new LatLng(point.getLatitude(), point.getLongitude()));
        }
        mPolylines.add(mAMap.addPolyline(new PolylineOptions().addAll(latLngs).width(mRouteWidth).color(color)));
    }

    public void addToMap() {
        if (mPath == null || mPath.getSteps() == null) {
            return;
        }
        for (DriveStep step : mPath.getSteps()) {
            List<TMC> tmcs = step.getTMCs();
            if (mColorful && tmcs != null && !tmcs.isEmpty()) {
                for (TMC tmc : tmcs) {
                    addLine(tmc.getPolyline(), trafficColor(tmc.getStatus()));
                }
            } else {
                addLine(step.getPolyline(), COLOR_ROUTE);
            }
        }
    }

    public void removeFromMap() {
        for (Polyline polyline : mPolylines) {
            polyline.remove();
        }
        mPolylines.clear();
    }
}
