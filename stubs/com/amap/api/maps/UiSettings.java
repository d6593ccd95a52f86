// Stand-in for the Gaode (AMap) 3D map SDK (com.amap.api.maps), which no registry serves.
// Holds the gesture and control switches the app sets.
package com.amap.api.maps;

/**
 * The switches are only stored; MapView handles no gestures and draws no controls, so unlike the
 * SDK none of them changes what the user sees or can do.
 */
public final class UiSettings {

    private boolean mZoomControlsEnabled = true;
    private boolean mScrollGesturesEnabled = true;
    private boolean mZoomGesturesEnabled = true;
    private boolean mTiltGesturesEnabled = true;
    private boolean mRotateGesturesEnabled = true;
    private boolean mMyLocationButtonEnabled;
    private boolean mCompassEnabled;
    private boolean mScaleControlsEnabled;
    private boolean mGestureScaleByMapCenter;
    private boolean mZoomInByScreenCenter;
    private int mLogoPosition;

    public void setZoomControlsEnabled(boolean enabled) {
        mZoomControlsEnabled = enabled;
    }

    public boolean isZoomControlsEnabled() {
        return mZoomControlsEnabled;
    }

    public void setScrollGesturesEnabled(boolean enabled) {
        mScrollGesturesEnabled = enabled;
    }

    public boolean isScrollGesturesEnabled() {
        return mScrollGesturesEnabled;
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        mZoomGesturesEnabled = enabled;
    }

    public boolean isZoomGesturesEnabled() {
        return mZoomGesturesEnabled;
    }

    public void setTiltGesturesEnabled(boolean enabled) {
        mTiltGesturesEnabled = enabled;
    }

    public boolean isTiltGesturesEnabled() {
        return mTiltGesturesEnabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        mRotateGesturesEnabled = enabled;
    }

    public boolean isRotateGesturesEnabled() {
        return mRotateGesturesEnabled;
    }

    public void setAllGesturesEnabled(boolean enabled) {
        mScrollGesturesEnabled = enabled;
        mZoomGesturesEnabled = enabled;
        mTiltGesturesEnabled = enabled;
        mRotateGesturesEnabled = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        mMyLocationButtonEnabled = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        mCompassEnabled = enabled;
    }

    public void setScaleControlsEnabled(boolean enabled) {
        mScaleControlsEnabled = enabled;
    }

    public void setGestureScaleByMapCenter(boolean enabled) {
        mGestureScaleByMapCenter = enabled;
    }

    public boolean isGestureScaleByMapCenter() {
        return mGestureScaleByMapCenter;
    }

    public void setZoomInByScreenCenter(boolean enabled) {
        mZoomInByScreenCenter = enabled;
    }

    public void setLogoPosition(int position) {
        mLogoPosition = position;
    }
}
