// Stand-in for the Gaode (AMap) location SDK (com.amap.api.location), which no registry serves.
// The position comes from a setting, not from a device: the system property "amap.location" holds
// "latitude,longitude" and "amap.location.<field>" the address fields (country, province, city,
// district, street, streetNum, address, poiName). Without "amap.location" a start reports a failed
// fix (error code 12, as the SDK does without location permission). Results arrive on the main
// looper, once per start.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class AMapLocationClient {

    public static final String PROPERTY_LOCATION = "amap.location";

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<AMapLocationListener> mListeners = new ArrayList<>();
    private AMapLocationClientOption mOption = new AMapLocationClientOption();
    private AMapLocation mLastLocation;
    private boolean mStarted;

    public AMapLocationClient(Context context) {
        mContext = context == null ? null : context.getApplicationContext();
    }

    /**
     * Unlike the SDK, which repeats fixes at the option's interval unless once-location is set,
     * the option here is kept but never read, so each start gives a single fix and address fields
     * are filled even when no address is asked for.
     */
    public void setLocationOption(AMapLocationClientOption option) {
        if (option != null) {
            mOption = option;
        }
    }

    public void setLocationListener(AMapLocationListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        mListeners.remove(listener);
    }

    public void startLocation() {
        mStarted = true;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!mStarted) {
                    return;
                }
                AMapLocation location = readLocation();
                mLastLocation = location;
                for (AMapLocationListener listener : new ArrayList<>(mListeners)) {
                    listener.onLocationChanged(location);
                }
            }
        });
    }

    public void stopLocation() {
        mStarted = false;
    }

    public boolean isStarted() {
        return mStarted;
    }

    public AMapLocation getLastKnownLocation() {
        return mLastLocation;
    }

    public void onDestroy() {
        mStarted = false;
        mListeners.clear();
    }

    static AMapLocation readLocation() {
        AMapLocation location = new AMapLocation("lbs");
        String value = System.getProperty(PROPERTY_LOCATION);
        double[] latLng = parse(value);
        if (latLng == null) {
            location.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION);
            location.setErrorInfo("no location source");
            return location;
        }
        location.setLatitude(latLng[0]);
        location.setLongitude(latLng[1]);
        location.setAccuracy(30F);
        location.setTime(System.currentTimeMillis());
        location.setCountry(prop("country"));
        location.setProvince(prop("province"));
        location.setCity(prop("city"));
        location.setDistrict(prop("district"));
        location.setStreet(prop("street"));
        location.setNumber(prop("streetNum"));
        location.setAddress(prop("address"));
        location.setPoiName(prop("poiName"));
        return location;
    }

    private static String prop(String field) {
        return System.getProperty(PROPERTY_LOCATION + "." + field, "");
    }

    private static double[] parse(String value) {
        if (value == null) {
            return null;
        }
        String[] parts = value.split(",");
        if (parts.length < 2) {
            return null;
        }
        try {
            return new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
