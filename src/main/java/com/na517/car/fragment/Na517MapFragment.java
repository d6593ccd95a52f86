/*
 * Hosts a map view in a fragment and connects it to an event bus. Other components post
 * EventMessage objects carrying a MapRequestEvent, and the main-thread subscriber dispatches on
 * the integer code to the map, location and reverse-geocode managers. Results go back as
 * EventMessage posts: code 2 after a location fix with an AOI name, code 4 after reverse
 * geocoding, and code 8 when a camera change finishes. The latest location and geocode results are
 * cached in fields and returned by the two getters, and the MapResponseEvent built in onCreate has
 * this fragment as its listener. Touch callbacks record down and up coordinates plus a double-tap
 * flag, which the camera-finish callback reads to decide whether its posted event asks for
 * geocoding.
 */
package com.na517.car.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.na517.car.R;
import com.na517.car.config.ConstantCarConfig;
import com.na517.car.data.factory.interfaces.map.IMapResponseListener;
import com.na517.car.event.MapRequestEvent;
import com.na517.car.event.MapResponseEvent;
import com.tools.common.fragment.BaseFragment;
import com.tools.common.util.LogUtils;
import com.tools.common.util.StringUtils;
import com.tools.map.MapManageFactory;
import com.tools.map.eventbus.EventBusUtils;
import com.tools.map.eventbus.EventMessage;
import com.tools.map.interfaces.IGeocodeManage;
import com.tools.map.interfaces.ILocationManage;
import com.tools.map.interfaces.IMapEventManage;
import com.tools.map.listener.LocationResultListener;
import com.tools.map.listener.MapStatusChanageListener;
import com.tools.map.listener.ReverseGeocodeListener;
import com.tools.map.listener.TouchMapListener;
import com.tools.map.model.LatLngModel;
import com.tools.map.model.LocationResultModel;
import com.tools.map.model.MarkerModel;
import com.tools.map.model.ReverseGeoCodeResultModel;
import com.tools.map.widget.Na517MapView;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the touch, location and reverse-geocode listener for the managers it creates, and as
 * the data source for MapResponseEvent.
 */
public class Na517MapFragment extends BaseFragment implements TouchMapListener, LocationResultListener, ReverseGeocodeListener, IMapResponseListener {


    private Na517MapView mMapView;
    private static final String TAG = Na517MapFragment.class.getSimpleName();
    /**
     * Shared instance handed out by newInstance and cleared in onDestroyView, so the next call
     * after a view teardown builds a new fragment.
     */
    private static Na517MapFragment fragment = null;

    public IMapEventManage mMapEventManage;
    private ILocationManage mLocationManage;
    private IGeocodeManage mGeocodeManage;
    private MapResponseEvent mapResponseEvent;
    /**
     * Position of the last ACTION_DOWN in view coordinates.
     */
    private float startX;
    private float startY;
    /**
     * Position of the last ACTION_UP; both stay 0 until the first touch-up, and the double-tap
     * check uses that as its no-previous-tap guard.
     */
    private float endX;
    private float endY;

    /**
     * Time in milliseconds of the last touch-down accepted by confirmReClick; the initial -1 makes
     * the first delta far larger than any double-tap window.
     */
    long lastClickTime = -1;

    private LocationResultModel locationResultModel;
    private ReverseGeoCodeResultModel reverseGeoCodeResultModel;
    /**
     * Set on touch-up and cleared on touch-down, so only a completed down-up pair can mark the
     * next camera change as a drag.
     */
    private boolean isMapMove = false;
    boolean isMapDoubleClick = false;

    /**
     * @param isNew 是否new一个新的Fragment
     */
    public static Na517MapFragment newInstance(boolean isNew) {

        // A cached instance is reused unless none exists or isNew is true, in which case the
        // shared reference is replaced.
        if (fragment == null || isNew) {

            synchronized (Na517MapFragment.class) {
                fragment = new Na517MapFragment();

            }

        }

        LogUtils.e(TAG + " newInstance");

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogUtils.e(TAG + " onCreate");
        // One event object per fragment creation, reused by the code 2 and code 4 posts so
        // receivers can reach the cached results through this listener.
        mapResponseEvent = new MapResponseEvent();
        mapResponseEvent.setMapResponseListener(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mMapView = null;
        View mapView = inflater.inflate(R.layout.fragment_map_layout, container, false);
        mMapView = (Na517MapView) mapView.findViewById(R.id.view_na517_map);
        // The view's onCreate runs before initMapView because the map event manager is taken from
        // this view.
        mMapView.onCreate(savedInstanceState);
        initMapView();
        // Registration comes after initMapView, so any bus handler finds the managers already set.
        EventBusUtils.register(this);



        LogUtils.e(TAG + " onCreateView");
        return mapView;
    }


    private void initMapView() {
        mMapEventManage = mMapView.getMapEventManage();
        mMapEventManage.setMapDefaultSetting();
        //设置地图点击放大中心到手指触摸点
        mMapEventManage.setZoomByScreenCenter(true);
        mMapEventManage.setOnTouchMapListener(this);
        //设置地图Marker点击
        mMapEventManage.setMarkerListener(true);
        //设置地图默认缩放级别
        mMapEventManage.setMapLevel(ConstantCarConfig.DEFAULT_GAODE_MAP_ZOOM_LEVEL, true);

        // 创建LocationMager的，并设置定位监听
        mLocationManage = MapManageFactory.getLocationManage(mContext);
        mLocationManage.setLocationListener(this);

        mGeocodeManage = MapManageFactory.getGeocodeManage(mContext);
        mGeocodeManage.setReverseGeocodeListener(this);

        mMapEventManage.setMapChangeListener(new MapStatusChanageListener() {
            @Override
            public void onMapChangeStart(LatLngModel latLngModel) {
                LogUtils.e("map change start!");

            }

            @Override
            public void onMapChangeFinish(LatLngModel latLngModel) {
                LogUtils.e("map change finish!");

                // Distance is the larger of the two absolute deltas from the last touch down to the
                // last touch up. For example, down at (100, 200) and up at (100.5,
                // 203) gives max(0.5, 3) = 3, which counts as a drag.
                float value = Math.max(Math.abs(endX - startX), Math.abs(endY - startY));
                boolean isNeedGeocode = false;
                // Geocoding is requested only after a drag of at least one pixel that followed a
                // touch-up; clearing isMapMove stops a later programmatic recentre, with no new
                // touch, from reusing it.
                if (value >= 1 && isMapMove) {
                    isNeedGeocode = true;
                    isMapMove = false;
                }

                // The boolean is true for a drag or a double tap, and the double-tap flag is reset
                // afterwards so only one camera change consumes it.
                EventBusUtils.post(new EventMessage(8, new MapResponseEvent(isNeedGeocode || isMapDoubleClick)));
                if (isMapDoubleClick) {
                    isMapDoubleClick = false;
                }


            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();

        //在activity执行onPause时执行mMapView.onPause ()，实现地图生命周期管理
        mMapView.onPause();

        LogUtils.e(TAG + " onPause");
    }

    @Override
    public void onResume() {
        super.onResume();

        //在activity执行onResume时执行mMapView.onResume (),实现地图生命周期管理
        mMapView.onResume();

        LogUtils.e(TAG + " onResume");
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // mMapView is null after onDestroyView, and this guard skips forwarding the saved state
        // then.
        if (mMapView != null) {
            mMapView.onSaveInstanceState(outState);//在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，实现地图生命周期管理
        }

        LogUtils.e(TAG + " onSaveInstanceState");
    }

    /**
     * 此方法是在R.layout.fragment_map_layout 被销毁了后执行的
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering first keeps bus events from reaching the managers while they are stopped
        // and destroyed.
        EventBusUtils.unregister(this);
        mLocationManage.stopLocation();
        mMapView.onDestory();
        // Clearing the shared instance makes the next newInstance call build a new fragment.
        fragment = null;
        mMapView = null;

        LogUtils.e(TAG + " onDestroyView");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        LogUtils.e(TAG + " onDestroy");
    }


    //判断是否双击
    private boolean confirmReClick(long millisecond) {

        // Returns false without updating lastClickTime when this touch comes within the window
        // after the last accepted one. With a 500 ms window, taps at 1000 and 1300 give a delta of
        // 300 and return false, and a third tap at 1600 is measured from 1000, giving 600 and
        // returning true. A delta of 0 does not count as a repeat.
        long currentTime = System.currentTimeMillis();
        long timeDes = currentTime - lastClickTime;
        if (0 < timeDes && timeDes < millisecond) {
            return false;
        }
        lastClickTime = currentTime;
        return true;
    }

    @Override
    public void onTouchMap(MotionEvent mv) {
        switch (mv.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = mv.getX();
                startY = mv.getY();
                // Each new press disarms the drag flag until the matching touch-up.
                isMapMove = false;
                // confirmReClick runs first, so the press time is recorded even when no tap has
                // yet set endX and endY.
                if (!confirmReClick(500) && endX != 0 && endY != 0) {
                    isMapDoubleClick = true;
                }

                break;

            case MotionEvent.ACTION_UP:
                isMapMove = true;

                endX = mv.getX();
                endY = mv.getY();
                break;
            default:
                break;
        }
    }

    @Override
    public void locationSuccess(LocationResultModel locationResultModel) {
        // A fix without an AOI name is ignored and location keeps running, so later fixes can
        // still arrive here.
        if (!StringUtils.isEmpty(locationResultModel.getAoiname())) {
            mLocationManage.stopLocation();
            LatLngModel position = new LatLngModel(locationResultModel.getLatitude(), locationResultModel.getLongitude());
            this.locationResultModel = locationResultModel;
            mMapEventManage.setMapCenter(position);

            //定位成功，加一个定位图标
            ArrayList<MarkerModel> markerModels = new ArrayList<>();
            MarkerModel markerModel = new MarkerModel();
            markerModel.resImg = R.drawable.car3_current_icon;
            markerModel.latLngModel = position;
            markerModel.title = "location";
            markerModels.add(markerModel);

            mMapEventManage.addMarkerToMap(markerModels, false);

            // Posts code 2 with the shared event after the map is recentred and the
            // current-location marker is added.
            EventBusUtils.post(new EventMessage(2, mapResponseEvent));
        }

    }

    @Override
    public void locationFail() {
        LogUtils.e("map locationFail");

        // A failure drops the cached fix, so getLocationData returns null until the next fix is
        // accepted.
        locationResultModel = null;

    }

    @Override
    public void onGetReverseGeoCodeSuccess(ReverseGeoCodeResultModel reverseGeoCodeResultModel) {
        // A null result is ignored and the previously cached result is kept.
        if (reverseGeoCodeResultModel != null) {
            this.reverseGeoCodeResultModel = reverseGeoCodeResultModel;
            EventBusUtils.post(new EventMessage(4, mapResponseEvent));
        }
    }

    @Override
    public void onGetReverseGeoCodeFail(LatLngModel model) {
        LogUtils.e("map onGetReverseGeoCodeFail");

        // A failure clears the cached result, so getReverseGeocodeData returns null afterwards.
        reverseGeoCodeResultModel = null;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMapEvent(EventMessage<MapRequestEvent> eventMessage) {
        if (eventMessage != null) {
            // Each code selects one map operation; codes not listed here are ignored.
            switch (eventMessage.getCode()) {

                case 1: //请求定位
                    mLocationManage.startLocation();

                    break;
                case 3: //地址逆解析
                    // Geocodes the current map centre, and the result comes back through
                    // onGetReverseGeoCodeSuccess, which posts code 4.
                    mGeocodeManage.reverseGeocode(mMapEventManage.getCenterPosition());

                    break;
                case 5: //设置中心点
                    mMapEventManage.setMapCenter(eventMessage.getData().getMapRequestData().getMapCenter());

                    break;
                case 6: //清空Marker
                    mMapEventManage.clearMarker();

                    break;
                case 7:
                    mMapEventManage.setMapCenter(eventMessage.getData().point);
                    // Code 7 recentres on the given point, restores the default zoom, then calls
                    // setMapStatus with false, while codes 23 and 37 pass true.
                    mMapEventManage.setMapLevel(ConstantCarConfig.DEFAULT_GAODE_MAP_ZOOM_LEVEL, true);
                    mMapEventManage.setMapStatus(false);
                    break;

                case 9: //地址逆解析
                    mGeocodeManage.reverseGeocode(mMapEventManage.getCenterPosition());

                    break;
                case 17:
                    mMapEventManage.addMarkerToMap(eventMessage.getData().getMapRequestData().getOverlayMarkers(), eventMessage.getData().bottomHeight,0f);
                    break;

                case 18:
                // Codes 18 and 25 take the same path and add the message's marker list.
                case 25:
                    mMapEventManage.addMarkerToMap(eventMessage.getData().markerModels, false);
                    break;

                case 19: //平滑移动
                    mMapEventManage.startSmoothMove(eventMessage.getData().point, eventMessage.getData().smoothTime);

                    break;

                case 20:

                    mMapEventManage.clearPolyline(true, true);
                    break;

                case 22:
                    // Code 22 clears polylines the same way as code 20, then also removes the
                    // markers the map manager treats as unused.
                    mMapEventManage.clearPolyline(true, true);

                    //历史记录清空marker数据，更新用户行程轨迹
                    mMapEventManage.clearNoUseMarkers();
                    break;

                case 23:

                    mMapEventManage.setMapStatus(true);

                    break;

                case 32:
                    mMapEventManage.clearAllRecommedMarker();
                    break;

                case 33:
                    mMapEventManage.setMapCenterWithAnim(eventMessage.getData().point);
                    break;

                case 34:
                    mMapEventManage.clearRecommedMarker(eventMessage.getData().isCityRecomend);
                    break;

                case 35:
                    // Code 35 clears markers before recentring, so only markers added later remain
                    // after the default zoom is restored.
                    mMapEventManage.clearMarker();
                    mMapEventManage.setMapCenter(eventMessage.getData().getMapRequestData().getMapCenter());
                    mMapEventManage.setMapLevel(ConstantCarConfig.DEFAULT_GAODE_MAP_ZOOM_LEVEL, true);
                    break;

                case 36:
                    mMapEventManage.setMapCenter(eventMessage.getData().getMapRequestData().getMapCenter());
                    mMapEventManage.setMapLevel(ConstantCarConfig.DEFAULT_GAODE_MAP_ZOOM_LEVEL, true);
                    break;

                case 37:
                    mMapEventManage.setMapStatus(true);
                    mMapEventManage.clearMarker();
                    break;

                case 38:
                    // Passes the fixed key "driverPoint" together with the title carried by the
                    // message.
                    mMapEventManage.refreshMoveMarkerTip("driverPoint", eventMessage.getData().title);
                    break;

                case 39:
                    mMapEventManage.clearPolyline(eventMessage.getData().isClearLine, eventMessage.getData().isClearRoute);
                    break;

                case 40:
                    // The polyline colour is passed as a colour resource ID, not as a resolved
                    // colour value.
                    mMapEventManage.addPolyLine(eventMessage.getData().polylines, R.color.color_0f85cc, true);
                    break;

                case 41:

                    //取消平滑移动
                    mMapEventManage.stopSmoothMove();
                    break;

                case 48://显示服务区域
                    // Takes the same call form as code 17 but with 0.6f in place of 0f as the last
                    // argument.
                    mMapEventManage.addMarkerToMap(eventMessage.getData().markerModels, eventMessage.getData().bottomHeight, 0.6f);
                    break;

                case 49:
                    mMapEventManage.addRouteOverLay(eventMessage.getData().driveRouteResult, eventMessage.getData().pathIndex);
                    break;
                case 50:
                    // The route result goes to the listener carried in the message, not back
                    // through this fragment.
                    mMapEventManage.getDriveRouteResult(eventMessage.getData().driver,eventMessage.getData().targetPoint,eventMessage.getData().driveRouteResultListener);
                    break;
                default:
                    break;
            }


        }
    }

    @Override
    public LocationResultModel getLocationData() {
        // Null until a fix with an AOI name has been accepted, and null again after a location
        // failure.
        return locationResultModel;
    }

    @Override
    public ReverseGeoCodeResultModel getReverseGeocodeData() {
        return reverseGeoCodeResultModel;
    }
}
