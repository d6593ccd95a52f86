/*
 * Puts markers, lines and driving routes on an AMap map, moves its camera and forwards its touch,
 * camera, long-press and marker-click events to this module's listener types. Markers come in as
 * MarkerModel lists and pass through setMarkerConfig, which keeps one reused marker for the
 * "location", "driverPoint", "startPoint" and "recommend" titles and collects "recommendByCity"
 * markers in a list. The phone's heading arrives through onOrientatinChanged into rotateAngel,
 * which later marker views are built with. The first addMarkerToMap fills two parallel lists that
 * setViewpagerPosition indexes into, so it must run before any highlight is requested.
 */
package com.tools.map.gaode;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.TranslateAnimation;
import com.amap.api.maps.utils.overlay.SmoothMoveMarker;
import com.amap.api.services.route.DriveRouteResult;
import com.tools.R;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.LogUtils;
import com.tools.map.interfaces.IMapEventManage;
import com.tools.map.listener.DriveRouteResultListener;
import com.tools.map.listener.LongClickListener;
import com.tools.map.listener.MapStatusChanageListener;
import com.tools.map.listener.MarkerClickListener;
import com.tools.map.listener.SensorOrientationListener;
import com.tools.map.listener.TouchMapListener;
import com.tools.map.model.LatLngModel;
import com.tools.map.model.MarkerModel;
import com.tools.map.utils.MapMarkerViewFactory;
import com.tools.map.utils.SensorOrientationUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 高德地图事件管理类
 */
public class GaodeMapEvent implements IMapEventManage ,SensorOrientationListener {
    private Context mContext;
    private AMap mAMap;
    /**
     * Height of the title bar in pixels (50 dp scaled by screen density), taken out of the usable
     * height when padding is worked out.
     */
    private int mTitleHeight = (int) (50 * DisplayUtil.DENSITY);
    /**
     * Share of the screen the marker bounds should fill; a non-zero rate passed to addMarkerToMap
     * replaces it, and later calls with rate 0 reuse the last one (0.6 until then).
     */
    private float mAreaRate = 0.6f;

    private Marker driverMarker, startMarker, newMarker;
    /* 传感器 */
    private float rotateAngel = 0;
    /*司机高德平滑移动*/
    private SmoothMoveMarker smoothMarker;
    /*高德行车线*/
    private DrivingRouteOverlay routeOverlay;
    /*地址推荐*/
    private List<Marker> mHandRecommendMarkers = new ArrayList<>();
    /*浮动点*/
    private Polyline dotPolyline;
    /**
     * Replaced each time a marker with this title is added; the earlier one is removed first.
     */
    private Marker recommendMarker, locationMarker;

    /**
     * Index into mMarkerLists of the marker drawn highlighted, or -1 for none.
     */
    private int flagPosition=-1;
    private Marker periodMarker;
    private LatLng lastPoint;

    /**
     * Parallel lists: entry i of mMarkerLists is the marker drawn for entry i of mMarkModelLists,
     * which lets changeMarkerColor redraw a marker from its model.
     */
    private ArrayList<Marker> mMarkerLists=new ArrayList<>();
    private ArrayList<MarkerModel> mMarkModelLists=new ArrayList<>();

    public GaodeMapEvent(AMap amap, Context context) {
        mContext = context;
        mAMap = amap;
        //默认设置
        mAMap.getUiSettings().setGestureScaleByMapCenter(true);/* 设置缩放按照地图中心缩放 */
        mAMap.getUiSettings().setTiltGesturesEnabled(false);
        mAMap.getUiSettings().setRotateGesturesEnabled(false);
    }


    @Override
    public void setZoomControlsEnabled(boolean isShow) {
        mAMap.getUiSettings().setZoomControlsEnabled(isShow);
    }

    @Override
    public void setZoomByScreenCenter(boolean isZoomByScreenCenter) {

        mAMap.getUiSettings().setZoomInByScreenCenter(isZoomByScreenCenter);
    }

    @Override
    public ArrayList<MarkerModel> addMarkerToMap(List<MarkerModel> markerModels, int bootomHeight, float rate) {
        com.tools.common.util.LogUtils.e(" GaodeMapEvent addMarkerToMap  mapClear");
        // Returns the models it was given, each drawn one now carrying its markerId. Padding
        // example for rate 0 with mAreaRate 0.6, a 1080×1920 screen, bottom height 400 and title
        // height 150: left = 1080*0.4*0.3 = 129, right = 1080*0.4*0.7 = 302, top =
        // (1920-400-150)*0.4/2 = 274, bottom = 400 + 274/4 = 468. A non-zero rate splits the side
        // padding evenly instead.
        ArrayList<Marker> s = (ArrayList<Marker>) mAMap.getMapScreenMarkers();
        if (rate != 0) {
            mAreaRate = rate;
        }
        //markerType 为 6 时先清除地图，再显示数据
        if (markerModels.size() > 1 && markerModels.get(1).markerType == 6) {
            mAMap.clear();
        }
        int bHeight = DisplayUtil.HEIGHT_PI;
        int bWidth = DisplayUtil.WIDTH_PI;

        int left, right, top, bottom;
        if (rate == 0) {
            left = (int) (bWidth * (1 - mAreaRate) * 0.3);
            right = (int) (bWidth * (1 - mAreaRate) * 0.7);
            top = (int) ((bHeight - bootomHeight - mTitleHeight) * (1 - mAreaRate) / 2);
            bottom = bootomHeight + top / 4;
        } else {
            left = (int) (bWidth * (1 - mAreaRate) * 0.5);
            right = (int) (bWidth * (1 - mAreaRate) * 0.5);
            top = (int) ((bHeight - bootomHeight - mTitleHeight) * (1 - mAreaRate) / 2);
            bottom = bootomHeight + top / 4;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();

        // Resets the highlight state, since old marker indexes mean nothing for the new set.
        mMarkerLists.clear();
        mMarkModelLists.clear();
        flagPosition = -1;
        for (MarkerModel markerModel : markerModels) {
            LatLngModel latLngModel = markerModel.latLngModel;
            LatLng latLng = new LatLng(latLngModel.getLatitude(), latLngModel.getLongitude());
            // Points are added to the bounds before the empty check, so skipped models still shape
            // the camera area.
            builder.include(latLng);
            //res，content，type和tag都为空时不处理
            if (markerModel.resImg == 0 && markerModel.showContent == null && markerModel.markerType == -1 && markerModel.title == null) {
                continue;
            }
            MarkerOptions options = MapMarkerViewFactory.createMarkerView(mContext, markerModel, latLng, rotateAngel);
            //marker移动
            if (markerModel.markerType == 0 && "driverPoint".equals(markerModel.title)) {
                Marker smoothMarkers;
                if (smoothMarker != null && !smoothMarker.getMarker().isRemoved()) {
                    smoothMarkers = smoothMarker.getMarker();
                    smoothMarkers.setPosition(latLng);
                    smoothMarkers.getOptions().title(markerModel.showContent.toString());
                    smoothMarkers.getOptions().snippet("");
                } else {
                    if (smoothMarker != null) {
                        smoothMarker.destroy();
                    }
                    smoothMarker = new SmoothMoveMarker(mAMap);
                    smoothMarker.setPosition(latLng);
                    // The info window adapter is set on the whole map, with this model's text.
                    mAMap.setInfoWindowAdapter(new GaodeInfoWindowAdapter(mContext, markerModel.showContent));
                    smoothMarkers = smoothMarker.getMarker();
                    smoothMarkers.setInfoWindowEnable(true);
                    smoothMarkers.setMarkerOptions(options);
                }
                smoothMarkers.showInfoWindow();
            } else {
                //设置marker属性
                Marker marker = setMarkerConfig(options);
                // Only markers built through setMarkerConfig are recorded, so a list index can
                // differ from the model's position in the input when entries were skipped or were
                // the driver point.
                if(marker!=null){
                    marker.setInfoWindowEnable(false);
                    mMarkerLists.add(marker);
                    markerModel.markerId=marker.getId();;
                    mMarkModelLists.add(markerModel);
                }

            }

        }
        // Same bounds as below but with 900 pixels more bottom padding, which pushes the markers
        // into the upper part of the view.
        if (markerModels.size() > 1 && markerModels.get(1).markerType == 6) {
            mAMap.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(builder.build(), left, right, top, bottom + 900), 500, null);
        } else {
            mAMap.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(builder.build(), left, right, top, bottom), 500, null);
        }


        return (ArrayList<MarkerModel>) markerModels;
    }

    /**
     * 配置新的marker
     * @param options marker配置
     * @return 添加或更新后的marker
     */
    private Marker setMarkerConfig(MarkerOptions options) {
        String mTitle = options.getTitle();
        Marker marker;
        if ("location".equals(mTitle)) {
            /*移除旧的定位marker*/
            if (locationMarker != null) {
                locationMarker.remove();
            }
            locationMarker = mAMap.addMarker(options);
            // The sensor listener rotates this marker and calls back onOrientatinChanged here, so
            // later markers get the current heading.
            locationMarker.setClickable(false);
            SensorOrientationUtil.newInstance().initSensorListen(mContext.getApplicationContext(), locationMarker, this);
            marker=locationMarker;
        } else if ("driverPoint".equals(mTitle)) {
            // Reused while still on the map; once removed (for example by mAMap.clear) a new one
            // is added.
            if (driverMarker == null || driverMarker.isRemoved()) {
                driverMarker = mAMap.addMarker(options);
                driverMarker.setToTop();
                // Added hidden; the visible moving driver is the SmoothMoveMarker.
                driverMarker.setVisible(false);
            } else {
                driverMarker.setMarkerOptions(options);
            }
            marker=driverMarker;
        } else if ("startPoint".equals(mTitle)) {
            if (startMarker == null || startMarker.isRemoved()) {
                startMarker = mAMap.addMarker(options);
                startMarker.setToTop();
            } else {
                startMarker.setMarkerOptions(options);
            }
            marker=startMarker;
        } else if ("recommend".equals(mTitle)) {
            if (recommendMarker != null) {
                recommendMarker.remove();
            }
            recommendMarker = mAMap.addMarker(options);
            marker=recommendMarker;
        } else if ("recommendByCity".equals(mTitle)) {
            marker = mAMap.addMarker(options);
            // Kept until clearRecommedMarker(true) or clearAllRecommedMarker removes the whole
            // set.
            mHandRecommendMarkers.add(marker);
        } else {
            marker = mAMap.addMarker(options);
        }
        return marker;
    }

    @Override
    public ArrayList<MarkerModel> addMarkerToMap(List<MarkerModel> markerModels, boolean isBounds) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (MarkerModel markerModel : markerModels) {
            LatLngModel latLngModel = markerModel.latLngModel;
            LatLng latLng = new LatLng(latLngModel.getLatitude(), latLngModel.getLongitude());
            builder.include(latLng);
            MarkerOptions options;
            //车辆marker
            if (markerModel.markerType == 2) {
                View view = View.inflate(mContext, R.layout.car_marker_view, null);
                ImageView markerIv = (ImageView) view.findViewById(R.id.iv_location_img);
                TextView markerTxt = (TextView) view.findViewById(R.id.tv_loction_tip_value);
                markerIv.setImageResource(markerModel.resImg);
                markerTxt.setText(markerModel.showContent);
                options = new MarkerOptions().icon(BitmapDescriptorFactory.fromView(view))
                        .position(latLng).visible(true);
            } else {
                options = MapMarkerViewFactory.createMarkerView(mContext, markerModel, latLng, rotateAngel);
            }
            /*设置marker属性*/
            Marker marker = setMarkerConfig(options);
            markerModel.markerId = marker.getId();
        }
        if (isBounds) {
            mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 10), 500, null);
        }
        return (ArrayList<MarkerModel>) markerModels;
    }

    @Override
    public void clearSensor() {
        SensorOrientationUtil.remove();
    }

    @Override
    public void resumeLocationMarker() {
        // Looks for the first marker on screen titled "location", gives it the last heading and
        // registers the sensor on it again, for use after clearSensor.
        List<Marker> s = mAMap.getMapScreenMarkers();
        for (Marker marker : s) {
            if ("location".equals(marker.getTitle())) {
                marker.setRotateAngle(rotateAngel);
                SensorOrientationUtil.newInstance().initSensorListen(mContext.getApplicationContext(), marker, this);
                break;
            }
        }
    }

    @Override
    public void clearMarker() {
        mAMap.clear();
        com.tools.common.util.LogUtils.e(" GaodeMapEvent clearMarker  mapClear");

    }

    @Override
    public void clearPolyline(boolean isDot, boolean isRouter) {
        // Removes the dotted line, the route overlay, or both; with both flags false nothing is
        // removed.
        if (isDot && !isRouter) {
            if (dotPolyline != null) {
                dotPolyline.remove();
            }
        } else if (!isDot && isRouter) {
            if (routeOverlay != null) {
                routeOverlay.removeFromMap();
            }
        } else if (isDot && isRouter) {
            if (routeOverlay != null) {
                routeOverlay.removeFromMap();
            }
            if (dotPolyline != null) {
                dotPolyline.remove();
            }
        }
    }

    @Override
    public void setMapChangeListener(final MapStatusChanageListener listener) {
        mAMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                // The listener is checked on every event, so a null one just leaves camera changes
                // unreported.
                if (listener != null) {
                    LatLngModel latLngModel = new LatLngModel(cameraPosition.target.latitude, cameraPosition.target.longitude);
                    listener.onMapChangeStart(latLngModel);
                }
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                if (listener != null) {
                    LatLngModel latLngModel = new LatLngModel(cameraPosition.target.latitude, cameraPosition.target.longitude);
                    listener.onMapChangeFinish(latLngModel);
                }
            }
        });
    }

    @Override
    public void addPolyLine(ArrayList<LatLngModel> pointLists, int resColor, boolean isDottedLine) {
        // A line needs two points; shorter or null lists leave the current line in place.
        if (pointLists == null || pointLists.size() < 2) {
            return;
        }
        // Only one dotted line is kept: the previous one is removed before the new one is drawn.
        clearPolyline(true, false);
        ArrayList<LatLng> glist = new ArrayList<>();
        for (LatLngModel latLngModel : pointLists) {
            LatLng latLng = new LatLng(latLngModel.getLatitude(), latLngModel.getLongitude());
            glist.add(latLng);
        }
        dotPolyline = mAMap.addPolyline(new PolylineOptions()
                .addAll(glist)
                .width(30)
                .color(mContext.getResources().getColor(resColor))
                .setDottedLine(isDottedLine)
                .setDottedLineType(1));
    }

    @Override
    public void setMapLevel(int level, boolean isAnim) {
        if (isAnim) {
            mAMap.animateCamera(CameraUpdateFactory.zoomTo(level), 200, null);
        } else {
            mAMap.moveCamera(CameraUpdateFactory.zoomTo(level));
        }
    }

    @Override
    public int getMapLevel() {
        // Zoom is truncated, so 15.7 is reported as 15.
        return (int) mAMap.getCameraPosition().zoom;
    }

    @Override
    public void setMapCenter(LatLngModel latLngModel) {
        LatLng mapCenter = new LatLng(latLngModel.getLatitude(), latLngModel.getLongitude());
        mAMap.moveCamera(CameraUpdateFactory.changeLatLng(mapCenter));
    }

    @Override
    public void setMapCenterWithAnim(LatLngModel latLngModel) {
        LatLng mapCenter = new LatLng(latLngModel.getLatitude(), latLngModel.getLongitude());
        mAMap.animateCamera(CameraUpdateFactory.changeLatLng(mapCenter), 100, null);
    }


    @Override
    public void setOnTouchMapListener(final TouchMapListener listener) {
        mAMap.setOnMapTouchListener(new AMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                if (listener != null) {
                    listener.onTouchMap(motionEvent);
                }
            }
        });
    }

    @Override
    public LatLngModel getCenterPosition() {
        LatLng cameraPoint = mAMap.getCameraPosition().target;
        return new LatLngModel(cameraPoint.latitude, cameraPoint.longitude);
    }

    @Override
    public void setOnLongPressMap(final LongClickListener listener) {
        mAMap.setOnMapLongClickListener(new AMap.OnMapLongClickListener() {
            @Override

            public void onMapLongClick(LatLng latLng) {
                if (listener != null) {
                    listener.onLongClick(new LatLngModel(latLng.latitude, latLng.longitude));
                }
            }
        });

    }

    @Override
    public void setMapStatus(boolean isMove) {
        // Scroll and zoom gestures are switched together; rotate and tilt stay as the constructor
        // set them.
        mAMap.getUiSettings().setScrollGesturesEnabled(isMove);
        mAMap.getUiSettings().setZoomGesturesEnabled(isMove);

    }

    @Override
    public void setMarkerListener(boolean isCenter) {
        // Calls the two-argument form with true and no callback, so every marker click is reported
        // as handled.
        setMarkerListener(true,null);
    }


    @Override
    public void setMarkerListener(final boolean isCenter,final MarkerClickListener markerClickListener) {
        mAMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                if (markerClickListener != null) {
                    markerClickListener.onMarkerClickListener(marker.getTitle());
                }
                // Returning true tells AMap the click is handled; false lets its default click
                // handling run.
                return isCenter;
            }
        });
    }

    @Override
    public void getDriveRouteResult(LatLngModel start, LatLngModel end, DriveRouteResultListener routeResultListener) {
        // A new search object is made per request; its result goes to routeResultListener.
        GaodeDriveRouteSearch gaodeDriveRouteSearch = new GaodeDriveRouteSearch(mContext, routeResultListener);
        gaodeDriveRouteSearch.setupDriveRouteSearch(start, end);
    }

    @Override
    public void clearRecommedMarker(boolean isCityChanged) {
        // A city change removes every per-city recommendation and empties their list; otherwise
        // only the single recommend marker is destroyed.
        if (isCityChanged) {
            if (!mHandRecommendMarkers.isEmpty()) {
                for (Marker marker : mHandRecommendMarkers) {
                    marker.destroy();
                }
                mHandRecommendMarkers.clear();
            }
        } else {
            if (recommendMarker != null)
                recommendMarker.destroy();
        }
    }

    @Override
    public void clearAllRecommedMarker() {
        if (!mHandRecommendMarkers.isEmpty()) {
            for (Marker marker : mHandRecommendMarkers) {
                marker.destroy();
            }
            mHandRecommendMarkers.clear();
        }
        if (recommendMarker != null)
            recommendMarker.destroy();
    }

    @Override
    public void onOrientatinChanged(float orientation) {
        rotateAngel = orientation;
    }

    @Override
    public void setViewpagerPosition(int position) {
        changeMarkerColor(position);
    }

    @Override
    public void startSmoothMove(LatLngModel latLngModel, int totalMillTime) {
        if (latLngModel == null) {
            return;
        }
        if (smoothMarker != null) {
            //每次移动都创建新的Animation
            TranslateAnimation translateAnimation = new TranslateAnimation(new LatLng(latLngModel.getLatitude(),
                    latLngModel.getLongitude()));
            translateAnimation.setDuration(totalMillTime);
            translateAnimation.setInterpolator(new LinearInterpolator());
            translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart() {
                }

                @Override
                public void onAnimationEnd() {
                }
            });
            smoothMarker.getMarker().setAnimation(translateAnimation);
            smoothMarker.getMarker().startAnimation();
        }
    }

    @Override
    public void stopSmoothMove() {
        if (smoothMarker != null) {
            smoothMarker.stopMove();
        }
    }

    @Override
    public void clearNoUseMarkers() {
        if (locationMarker != null) {
            locationMarker.destroy();
        }
        if (startMarker != null) {
            startMarker.destroy();
        }
    }

    @Override
    public void addRouteOverLay(DriveRouteResult driveRouteResult, int startPosition) {
        // startPosition picks which of the result's paths is drawn.
        DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(mContext, mAMap, driveRouteResult.getPaths().get(startPosition), driveRouteResult.getStartPos(), driveRouteResult.getTargetPos(), null);
        drivingRouteOverlay.setNodeIconVisibility(false);//设置节点marker是否显示
        drivingRouteOverlay.setIsColorfulline(true); // 是否用颜色展示交通拥堵情况
        drivingRouteOverlay.setRouteWidth(96);
        // The new overlay is drawn before the old one is removed, then replaces it, so
        // routeOverlay always holds the latest route for clearPolyline.
        drivingRouteOverlay.addToMap();
        com.tools.common.util.LogUtils.e("smooth Overlay", "drivingRouteOverlay");
        if (routeOverlay != null) {
            routeOverlay.removeFromMap();
            com.tools.common.util.LogUtils.e("smooth Overlayclear", "drivingRouteOverlay");
        }
        routeOverlay = drivingRouteOverlay;
    }

    @Override
    public void refreshMoveMarkerTip(String type, String time) {
        // Only "driverPoint" is handled: the time goes into the smooth marker's title, which its
        // info window shows, and the window is shown again to pick it up.
        if (type.equals("driverPoint")) {
            Marker driverMarker = smoothMarker.getMarker();
            driverMarker.getOptions().title(time);
            driverMarker.showInfoWindow();
        }
    }

    @Override
    public void setMapDefaultSetting() {
        mAMap.getUiSettings().setGestureScaleByMapCenter(true);/* 设置缩放按照地图中心缩放 */
        mAMap.getUiSettings().setTiltGesturesEnabled(false);
        mAMap.getUiSettings().setRotateGesturesEnabled(false);
    }

    /**
     * Redraws the marker at position with the highlighted style (white text) and the previous one
     * with the normal style (black text). A marker's icon is changed by removing it and adding a
     * new one from its options, which goes back into the same index so the parallel lists stay
     * aligned. Example: after 2 then 5, marker 2 is set back to normal, 5 is highlighted and
     * flagPosition becomes 5; asking for 5 again does nothing.
     */
    private void changeMarkerColor(int position) {
        if(position==flagPosition){
            return;
        }
        if (flagPosition!= -1) {
            periodMarker = mMarkerLists.get(flagPosition);
            MarkerModel periodModel = mMarkModelLists.get(flagPosition);
            View periodView = View.inflate(mContext, R.layout.item_hotel_marker, null);
            TextView periodInfoTv = (TextView) periodView.findViewById(R.id.tv_hotel_info);
            periodInfoTv.setText(periodModel.showContent);
            periodInfoTv.setBackgroundResource(R.drawable.map_promptwindow_bg_normat);
            periodInfoTv.setTextColor(Color.parseColor("#000000"));
            // Setting the icon to null before the new view icon is applied.
            periodMarker.getOptions().icon(null);
            mMarkerLists.remove(periodMarker);
            MarkerOptions options1 = periodMarker.getOptions().icon(BitmapDescriptorFactory.fromView(periodView));
            periodMarker.remove();
            Marker marker=mAMap.addMarker(options1);
            mMarkerLists.add(flagPosition,marker);
        }
        flagPosition = position;
        MarkerModel markerModel = mMarkModelLists.get(position);
        newMarker = mMarkerLists.get(position);
        View view = View.inflate(mContext, R.layout.item_hotel_marker, null);
        TextView tv = (TextView) view.findViewById(R.id.tv_hotel_info);
        tv.setText(markerModel.showContent);
        tv.setBackgroundResource(R.drawable.map_promptwindow_bg);
        tv.setTextColor(Color.parseColor("#ffffff"));
        mMarkerLists.remove(newMarker);
        newMarker.getOptions().icon(null);
        MarkerOptions options = newMarker.getOptions().icon(BitmapDescriptorFactory.fromView(view));
        newMarker.remove();
        Marker marker=mAMap.addMarker(options);
        mMarkerLists.add(position,marker);
    }

}
