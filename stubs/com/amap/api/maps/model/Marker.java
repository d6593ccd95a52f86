// Stand-in for the Gaode (AMap) 3D map SDK (com.amap.api.maps), which no registry serves.
// A marker the stand-in map holds; its state lives in its MarkerOptions.
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.animation.Animation;

public final class Marker {

    private static int sNextId = 1;

    private final AMap mMap;
    private final String mId;
    private MarkerOptions mOptions;
    private boolean mRemoved;
    private boolean mClickable = true;
    private boolean mInfoWindowShown;
    private Animation mAnimation;
    private Object mObject;

    public Marker(AMap map, MarkerOptions options) {
        mMap = map;
        mOptions = options == null ? new MarkerOptions() : options;
        synchronized (Marker.class) {
            mId = "Marker" + sNextId++;
        }
    }

    public String getId() {
        return mId;
    }

    public MarkerOptions getOptions() {
        return mOptions;
    }

    public void setMarkerOptions(MarkerOptions options) {
        if (options != null) {
            mOptions = options;
        }
    }

    public LatLng getPosition() {
        return mOptions.getPosition();
    }

    public void setPosition(LatLng position) {
        mOptions.position(position);
    }

    public String getTitle() {
        return mOptions.getTitle();
    }

    public void setTitle(String title) {
        mOptions.title(title);
    }

    public String getSnippet() {
        return mOptions.getSnippet();
    }

    public void setSnippet(String snippet) {
        mOptions.snippet(snippet);
    }

    public void setIcon(BitmapDescriptor icon) {
        mOptions.icon(icon);
    }

    public void setAnchor(float u, float v) {
        mOptions.anchor(u, v);
    }

    public boolean isVisible() {
        return mOptions.isVisible();
    }

    public void setVisible(boolean visible) {
        mOptions.visible(visible);
    }

    public float getRotateAngle() {
        return mOptions.getRotateAngle();
    }

    public void setRotateAngle(float angle) {
        mOptions.rotateAngle(angle);
    }

    public void setZIndex(float zIndex) {
        mOptions.zIndex(zIndex);
    }

    public void setToTop() {
        if (mMap != null && !mRemoved) {
            mMap.bringToTop(this);
        }
    }

    public boolean isClickable() {
        return mClickable;
    }

    public void setClickable(boolean clickable) {
        mClickable = clickable;
    }

    public void setInfoWindowEnable(boolean enable) {
        mOptions.infoWindowEnable(enable);
    }

    public boolean isInfoWindowEnable() {
        return mOptions.isInfoWindowEnable();
    }

    /**
     * Only records a flag, and only while the info window is enabled and the marker is not
     * removed; no window is drawn, whereas the SDK shows the info window on the map.
     */
    public void showInfoWindow() {
        mInfoWindowShown = mOptions.isInfoWindowEnable() && !mRemoved;
    }

    public void hideInfoWindow() {
        mInfoWindowShown = false;
    }

    public boolean isInfoWindowShown() {
        return mInfoWindowShown;
    }

    public void setObject(Object object) {
        mObject = object;
    }

    public Object getObject() {
        return mObject;
    }

    public void setAnimation(Animation animation) {
        mAnimation = animation;
    }

    /**
     * Runs the set animation at once: a translate animation moves the marker to its target and
     * reports start and end to its listener.
     */
    public boolean startAnimation() {
        if (mAnimation == null || mRemoved) {
            return false;
        }
        mAnimation.runOn(this);
        return true;
    }

    public boolean isRemoved() {
        return mRemoved;
    }

    public void remove() {
        if (!mRemoved) {
            mRemoved = true;
            mInfoWindowShown = false;
            if (mMap != null) {
                mMap.removeMarker(this);
            }
        }
    }

    public void destroy() {
        remove();
    }
}
