// Stand-in for the Gaode (AMap) 3D map SDK (com.amap.api.maps), which no registry serves.
// A plain view that owns one in-memory AMap; touches are handed to the map's touch listener.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

    private final AMap mMap = new AMap();
    private boolean mCreated;

    public MapView(Context context) {
        super(context);
        init(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        com.amap.api.maps.model.BitmapDescriptorFactory.setContext(context);
    }

    public AMap getMap() {
        return mMap;
    }

    public void onCreate(Bundle savedInstanceState) {
        mCreated = true;
        mMap.notifyLoaded();
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        mMap.clear();
        mCreated = false;
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onLowMemory() {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        mMap.dispatchTouch(ev);
        return super.dispatchTouchEvent(ev);
    }
}
