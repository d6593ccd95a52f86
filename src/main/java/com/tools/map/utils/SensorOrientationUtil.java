/*
 * Shared compass helper. newInstance hands out one lazily created object, and initSensorListen
 * binds it to a marker and a listener. It then registers for rotation-vector readings. Each
 * accepted reading becomes a heading in degrees, which rotates the marker and is passed to the
 * listener. remove() unregisters the listener and drops the shared object, so the next newInstance
 * starts afresh.
 */
package com.tools.map.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.amap.api.maps.model.Marker;
import com.tools.map.listener.SensorOrientationListener;

/**
 * 方向传感器: follows the phone's heading, turns the given marker to it and tells the listener.
 * remove() stops it.
 */
public class SensorOrientationUtil implements SensorEventListener {

    /**
     * Readings closer together than this are dropped, so at most about ten updates per second
     * reach the marker.
     */
    private static final long MIN_INTERVAL_MS = 100;

    private static SensorOrientationUtil sInstance;

    private SensorManager mSensorManager;

    private Marker mMarker;

    private SensorOrientationListener mListener;

    private long mLastTime;

    private final float[] mRotation = new float[9];

    private final float[] mOrientation = new float[3];

    /**
     * synchronized so two threads cannot each create their own object.
     */
    public static synchronized SensorOrientationUtil newInstance() {
        if (sInstance == null) {
            sInstance = new SensorOrientationUtil();
        }
        return sInstance;
    }

    public static synchronized void remove() {
        if (sInstance != null) {
            sInstance.stop();
            sInstance = null;
        }
    }

    public void initSensorListen(Context context, Marker marker, SensorOrientationListener listener) {
        // Unregisters any earlier binding first, so calling this twice never leaves this object
        // registered twice.
        stop();
        mMarker = marker;
        mListener = listener;
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (mSensorManager == null) {
            return;
        }
        // Without a rotation-vector sensor nothing is registered; the marker and listener are kept
        // but never receive updates.
        Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        if (sensor != null) {
            mSensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    private void stop() {
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
        }
        mSensorManager = null;
        mMarker = null;
        mListener = null;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        long now = System.currentTimeMillis();
        // mLastTime starts at 0, so the first reading always passes.
        if (now - mLastTime < MIN_INTERVAL_MS) {
            return;
        }
        mLastTime = now;
        SensorManager.getRotationMatrixFromVector(mRotation, event.values);
        // mRotation and mOrientation are reused for every reading; mOrientation[0] is the azimuth
        // in radians, from −π to π.
        SensorManager.getOrientation(mRotation, mOrientation);
        float degree = (float) Math.toDegrees(mOrientation[0]);
        // Maps the azimuth to 0–360: for example, −90° becomes 270°.
        if (degree < 0) {
            degree += 360;
        }
        if (mMarker != null && !mMarker.isRemoved()) {
            // The marker receives 360 minus the heading: a heading of 90 sets 270. Markers already
            // removed from the map are skipped.
            mMarker.setRotateAngle(360 - degree);
        }
        if (mListener != null) {
            mListener.onOrientatinChanged(degree);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
