// Stand-in for the Gaode (AMap) 3D map SDK (com.amap.api.maps), which no registry serves.
// An in-memory map: holds markers, polylines, the camera position and the listeners; camera
// moves apply at once and are reported to the camera listener. Nothing is drawn.
package com.amap.api.maps;

import android.location.Location;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {

    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_NIGHT = 3;
    static final float MIN_ZOOM = 3F;
    static final float MAX_ZOOM = 20F;

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng latLng);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private final UiSettings mUiSettings = new UiSettings();
    private final List<Marker> mMarkers = new ArrayList<>();
    private final List<Polyline> mPolylines = new ArrayList<>();
    private CameraPosition mCameraPosition = new CameraPosition(new LatLng(39.90923, 116.397428), 10F, 0F, 0F);
    private OnCameraChangeListener mOnCameraChangeListener;
    private OnMapTouchListener mOnMapTouchListener;
    private OnMapLongClickListener mOnMapLongClickListener;
    private OnMapClickListener mOnMapClickListener;
    private OnMarkerClickListener mOnMarkerClickListener;
    private OnMapLoadedListener mOnMapLoadedListener;
    private OnInfoWindowClickListener mOnInfoWindowClickListener;
    private InfoWindowAdapter mInfoWindowAdapter;
    private boolean mMyLocationEnabled;
    private int mMapType = MAP_TYPE_NORMAL;
    private boolean mCustomEnable;
    private String mCustomStylePath;
    private boolean mTrafficEnabled;

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        mMarkers.add(marker);
        return marker;
    }

    /**
     * moveToCenter is ignored here; the SDK moves the camera to show the added markers, while this
     * stub leaves the camera where it is.
     */
    public ArrayList<Marker> addMarkers(ArrayList<MarkerOptions> options, boolean moveToCenter) {
        ArrayList<Marker> added = new ArrayList<>();
        if (options != null) {
            for (MarkerOptions option : options) {
                added.add(addMarker(option));
            }
        }
        return added;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(this, options);
        mPolylines.add(polyline);
        return polyline;
    }

    /** The markers on the map, as a new list. */
    public List<Marker> getMapScreenMarkers() {
        return new ArrayList<>(mMarkers);
    }

    public void clear() {
        for (Marker marker : new ArrayList<>(mMarkers)) {
            marker.remove();
        }
        for (Polyline polyline : new ArrayList<>(mPolylines)) {
            polyline.remove();
        }
    }

    /**
     * keepMyLocation is ignored and the same clear runs either way, since this stub has no
     * my-location marker to keep.
     */
    public void clear(boolean keepMyLocation) {
        clear();
    }

    public void removeMarker(Marker marker) {
        mMarkers.remove(marker);
    }

    public void removePolyline(Polyline polyline) {
        mPolylines.remove(polyline);
    }

    public void bringToTop(Marker marker) {
        if (mMarkers.remove(marker)) {
            mMarkers.add(marker);
        }
    }

    public CameraPosition getCameraPosition() {
        return mCameraPosition;
    }

    public void moveCamera(CameraUpdate update) {
        applyCamera(update);
    }

    public void animateCamera(CameraUpdate update) {
        applyCamera(update);
    }

    public void animateCamera(CameraUpdate update, CancelableCallback callback) {
        animateCamera(update, 250, callback);
    }

    /**
     * The duration is ignored: unlike the SDK, which moves the camera over time and calls onFinish
     * (or onCancel) later, the camera jumps at once and onFinish runs before this method returns,
     * so onCancel is never called.
     */
    public void animateCamera(CameraUpdate update, long durationMs, CancelableCallback callback) {
        applyCamera(update);
        if (callback != null) {
            callback.onFinish();
        }
    }

    /**
     * Empty here, since camera moves finish at once and no animation is ever running.
     */
    public void stopAnimation() {
    }

    private void applyCamera(CameraUpdate update) {
        if (update == null) {
            return;
        }
        mCameraPosition = update.applyTo(mCameraPosition);
        if (mOnCameraChangeListener != null) {
            mOnCameraChangeListener.onCameraChange(mCameraPosition);
            mOnCameraChangeListener.onCameraChangeFinish(mCameraPosition);
        }
    }

    public float getMaxZoomLevel() {
        return MAX_ZOOM;
    }

    public float getMinZoomLevel() {
        return MIN_ZOOM;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        mOnCameraChangeListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        mOnMapTouchListener = listener;
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        mOnMapLongClickListener = listener;
    }

    /**
     * Stored only: nothing in this stub calls the map-click, long-click or info-window listeners,
     * whereas the SDK calls them on taps.
     */
    public void setOnMapClickListener(OnMapClickListener listener) {
        mOnMapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mOnMarkerClickListener = listener;
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        mOnMapLoadedListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        mOnInfoWindowClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        mInfoWindowAdapter = adapter;
    }

    public InfoWindowAdapter getInfoWindowAdapter() {
        return mInfoWindowAdapter;
    }

    /** Hands a touch on the map view to the touch listener. */
    void dispatchTouch(MotionEvent event) {
        if (mOnMapTouchListener != null) {
            mOnMapTouchListener.onTouch(event);
        }
    }

    /** Hands a tap on a marker to the marker listener; true when it consumed it. */
    public boolean performMarkerClick(Marker marker) {
        return marker != null && marker.isClickable() && mOnMarkerClickListener != null
                && mOnMarkerClickListener.onMarkerClick(marker);
    }

    void notifyLoaded() {
        if (mOnMapLoadedListener != null) {
            mOnMapLoadedListener.onMapLoaded();
        }
    }

    public void setMyLocationEnabled(boolean enabled) {
        mMyLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return mMyLocationEnabled;
    }

    /**
     * Always null in this stub, even with the my-location layer on; the SDK returns the layer's
     * current fix.
     */
    public Location getMyLocation() {
        return null;
    }

    public void setMapType(int type) {
        mMapType = type;
    }

    public int getMapType() {
        return mMapType;
    }

    public void setTrafficEnabled(boolean enabled) {
        mTrafficEnabled = enabled;
    }

    public void setMapCustomEnable(boolean enable) {
        mCustomEnable = enable;
    }

    public void setCustomMapStylePath(String path) {
        mCustomStylePath = path;
    }

    public float getScalePerPixel() {
        return (float) (156543.03392 / Math.pow(2, mCameraPosition.zoom));
    }
}
