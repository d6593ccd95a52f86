/*
 * Wraps an AMap MapView in a FrameLayout and splits its handling in two: lifecycle calls go to a
 * GaodeMapManage and map operations go to a GaodeMapEvent. Both are built on the same map when the
 * view is constructed. The host must forward its own lifecycle calls through this view's
 * IMapManage methods.
 */
package com.tools.map.widget;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.amap.api.maps.MapView;
import com.tools.common.util.LogUtils;
import com.tools.map.gaode.GaodeMapEvent;
import com.tools.map.gaode.GaodeMapManage;
import com.tools.map.interfaces.IMapEventManage;
import com.tools.map.interfaces.IMapManage;
import com.tools.map.utils.ConfigMapUtil;

public class Na517MapView extends FrameLayout implements IMapManage {
    public static final int DEFAULT_MAP_LEVEL = 16;

    private IMapManage mMapManage;
    private IMapEventManage mMapEventManage;

    public Na517MapView(Context context) {
        this(context, null);
    }

    public Na517MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Na517MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initMap(context);
    }

    /**
     * Runs from every constructor, so both managers exist before any method is called; zoom
     * controls are hidden and the custom style at ConfigMapUtil.MAP_CONFIG_PATH is turned on.
     */
    private void initMap(Context context) {
        LogUtils.e("map reload:  initMap");
        MapView gaodeMapView = new MapView(context);
        addView(gaodeMapView);
        mMapManage = new GaodeMapManage(gaodeMapView);
        mMapEventManage = new GaodeMapEvent(gaodeMapView.getMap(), context);
        mMapEventManage.setZoomControlsEnabled(false);

        gaodeMapView.getMap().setMapCustomEnable(true);
        gaodeMapView.getMap().setCustomMapStylePath(ConfigMapUtil.MAP_CONFIG_PATH);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mMapManage.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        mMapManage.onResume();
    }

    @Override
    public void onPause() {
        mMapManage.onPause();
    }

    @Override
    public void onDestory() {
        mMapManage.onDestory();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        mMapManage.onSaveInstanceState(outState);
    }

    /**
     * Gives callers the map-operations object created in initMap; the same instance is returned
     * each time.
     */
    public IMapEventManage getMapEventManage() {
        return mMapEventManage;
    }
}
