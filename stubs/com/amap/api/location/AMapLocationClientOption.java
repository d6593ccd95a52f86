// Stand-in for the Gaode (AMap) location SDK (com.amap.api.location), which no registry serves.
package com.amap.api.location;

/**
 * The SDK class also offers clone() and setters such as setOnceLocationLatest, setMockEnable and
 * setLocationCacheEnable; this stub keeps only these six options.
 */
public class AMapLocationClientOption {

    public enum AMapLocationMode {
        Battery_Saving,
        Device_Sensors,
        Hight_Accuracy
    }

    private AMapLocationMode mLocationMode = AMapLocationMode.Hight_Accuracy;
    private boolean mGpsFirst;
    private boolean mNeedAddress = true;
    private long mInterval = 2000;
    private boolean mOnceLocation;
    private long mHttpTimeOut = 30000;

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        mLocationMode = mode;
        return this;
    }

    public AMapLocationMode getLocationMode() {
        return mLocationMode;
    }

    public AMapLocationClientOption setGpsFirst(boolean gpsFirst) {
        mGpsFirst = gpsFirst;
        return this;
    }

    public boolean isGpsFirst() {
        return mGpsFirst;
    }

    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        mNeedAddress = needAddress;
        return this;
    }

    public boolean isNeedAddress() {
        return mNeedAddress;
    }

    public AMapLocationClientOption setInterval(long interval) {
        mInterval = Math.max(1000, interval);
        return this;
    }

    public long getInterval() {
        return mInterval;
    }

    public AMapLocationClientOption setOnceLocation(boolean once) {
        mOnceLocation = once;
        return this;
    }

    public boolean isOnceLocation() {
        return mOnceLocation;
    }

    public AMapLocationClientOption setHttpTimeOut(long timeout) {
        mHttpTimeOut = timeout;
        return this;
    }

    public long getHttpTimeOut() {
        return mHttpTimeOut;
    }
}
