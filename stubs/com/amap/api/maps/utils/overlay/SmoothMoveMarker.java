// Stand-in for the Gaode (AMap) 3D map SDK (com.amap.api.maps), which no registry serves.
// A marker that walks along points; the stand-in moves it to the end point when started.
package com.amap.api.maps.utils.overlay;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class SmoothMoveMarker {

    public interface MoveListener {
        void move(double distance);
    }

    private final AMap mMap;
    private Marker mMarker;
    private final List<LatLng> mPoints = new ArrayList<>();
    private int mTotalDuration = 10;
    private MoveListener mMoveListener;
    private boolean mMoving;

    public SmoothMoveMarker(AMap map) {
        mMap = map;
    }

    private Marker marker() {
        if (mMarker == null || mMarker.isRemoved()) {
            mMarker = mMap.addMarker(new MarkerOptions().anchor(0.5F, 0.5F));
        }
        return mMarker;
    }

    public Marker getMarker() {
        return marker();
    }

    public void setPosition(LatLng position) {
        marker().setPosition(position);
    }

    public LatLng getPosition() {
        return marker().getPosition();
    }

    public void setDescriptor(BitmapDescriptor descriptor) {
        marker().setIcon(descriptor);
    }

    public void setPoints(List<LatLng> points) {
        mPoints.clear();
        if (points != null) {
            mPoints.addAll(points);
        }
        if (!mPoints.isEmpty()) {
            setPosition(mPoints.get(0));
        }
    }

    public void setTotalDuration(int seconds) {
        mTotalDuration = seconds;
    }

    public void setMoveListener(MoveListener listener) {
        mMoveListener = listener;
    }

    /**
     * Calls the move listener once with 0 after the jump; the SDK instead spreads the move over
     * the total duration, which this stub never reads, and reports the remaining distance as it
     * goes.
     */
    public void startSmoothMove() {
        if (mPoints.isEmpty()) {
            return;
        }
        mMoving = true;
        setPosition(mPoints.get(mPoints.size() - 1));
        mMoving = false;
        if (mMoveListener != null) {
            mMoveListener.move(0);
        }
    }

    public void stopMove() {
        mMoving = false;
    }

    public void setVisible(boolean visible) {
        marker().setVisible(visible);
    }

    public void removeMarker() {
        if (mMarker != null) {
            mMarker.remove();
            mMarker = null;
        }
    }

    public void destroy() {
        stopMove();
        removeMarker();
        mPoints.clear();
    }
}
