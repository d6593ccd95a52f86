// Stand-in for the Gaode (AMap) 3D map SDK (com.amap.api.maps), which no registry serves.
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

import java.util.ArrayList;
import java.util.List;

/**
 * This stub's setters only update the held PolylineOptions, and remove() only sets a flag and
 * tells the AMap stub; the real Polyline also redraws or erases the line on the map.
 */
public final class Polyline {

    private final AMap mMap;
    private final PolylineOptions mOptions;
    private boolean mRemoved;

    public Polyline(AMap map, PolylineOptions options) {
        mMap = map;
        mOptions = options == null ? new PolylineOptions() : options;
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(mOptions.getPoints());
    }

    public void setPoints(List<LatLng> points) {
        mOptions.getPoints().clear();
        mOptions.addAll(points);
    }

    public PolylineOptions getOptions() {
        return mOptions;
    }

    public void setVisible(boolean visible) {
        mOptions.visible(visible);
    }

    public boolean isVisible() {
        return mOptions.isVisible();
    }

    public void setColor(int color) {
        mOptions.color(color);
    }

    public int getColor() {
        return mOptions.getColor();
    }

    public void setWidth(float width) {
        mOptions.width(width);
    }

    public float getWidth() {
        return mOptions.getWidth();
    }

    public void setZIndex(float zIndex) {
        mOptions.zIndex(zIndex);
    }

    public boolean isRemoved() {
        return mRemoved;
    }

    public void remove() {
        if (!mRemoved) {
            mRemoved = true;
            if (mMap != null) {
                mMap.removePolyline(this);
            }
        }
    }
}
