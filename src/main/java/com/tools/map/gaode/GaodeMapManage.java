package com.tools.map.gaode;

import android.os.Bundle;

import com.amap.api.maps.MapView;
import com.tools.map.interfaces.IMapManage;

/**
 * Passes the screen's lifecycle to the Gaode MapView.
 */
public class GaodeMapManage implements IMapManage {

    private final MapView mMapView;

    public GaodeMapManage(MapView mapView) {
        mMapView = mapView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mMapView.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        mMapView.onPause();
    }

    @Override
    public void onDestory() {
        mMapView.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        mMapView.onSaveInstanceState(outState);
    }
}
