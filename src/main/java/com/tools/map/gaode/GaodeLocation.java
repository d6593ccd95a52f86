/*
 * Wraps the AMap location client behind ILocationManage: the constructor builds a client with
 * high-accuracy, GPS-first, address-returning options at a 2 second interval, startLocation
 * attaches the listener and starts it, and stopLocation stops and destroys it. Each fix goes
 * through mLocationListener, which copies address fields and coordinates into a
 * LocationResultModel, trims a trailing 市 from the city, and reports success or failure to the
 * listener set by setLocationListener. mIsLocating keeps a second start from restarting the
 * client, and a client destroyed by stopLocation is rebuilt on the next start, so start and stop
 * can alternate.
 */
package com.tools.map.gaode;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.tools.map.interfaces.ILocationManage;
import com.tools.map.listener.LocationResultListener;
import com.tools.map.model.LocationResultModel;

public class GaodeLocation implements ILocationManage {

    private static final String TAG = GaodeLocation.class.getSimpleName();

    private AMapLocationClient mLocationClient;

    private LocationResultListener mLocationResultListener;

    private boolean mIsLocating = false;

    private Context mContext;

    public GaodeLocation(Context context) {
        // The application context is preferred so the long-lived client does not hold an Activity;
        // the given context is used only when none is returned.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mLocationClient = new AMapLocationClient(mContext);
        mLocationClient.setLocationOption(getLocationOption());
    }

    @Override
    public void startLocation() {
        // A start while already locating does nothing; after stopLocation the client is null and
        // is recreated here with the same options.
        if (!mIsLocating) {
            if (mLocationClient == null) {
                mLocationClient = new AMapLocationClient(mContext);
                mLocationClient.setLocationOption(getLocationOption());
            }
            mLocationClient.setLocationListener(mLocationListener);
            mLocationClient.startLocation();
        }
        mIsLocating = true;
    }

    @Override
    public void stopLocation() {
        // The listener is unregistered and the client stopped only if locating had started.
        // The client is then released and created again on the next start. Repeated stops do nothing.
        if (mIsLocating) {
            mLocationClient.unRegisterLocationListener(mLocationListener);
            mLocationClient.stopLocation();
        }
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        mIsLocating = false;
    }

    @Override
    public void setLocationListener(LocationResultListener listener) {
        // May be set before or after starting; with a null listener, results are dropped, since
        // both branches below check it.
        this.mLocationResultListener = listener;
    }

    AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // Only error code 0 counts as success; any other code reports locationFail without the
            // code.
            if (aMapLocation.getErrorCode() == 0) {
                LocationResultModel model = new LocationResultModel();
                model.setCountry(aMapLocation.getCountry());
                model.setProvince(aMapLocation.getProvince());
                String city = aMapLocation.getCity();
                // The city must be non-null here; a trailing 市 is removed, so 杭州市 becomes 杭州, and
                // a name without it is kept as is.
                if (city.endsWith("市")) {
                    city = city.substring(0, city.length() - 1);
                }
                model.setCity(city);
                model.setAccuracy(aMapLocation.getAccuracy());
                model.setLocationType(aMapLocation.getLocationType());
                model.setDistrict(aMapLocation.getDistrict());
                model.setAddress(aMapLocation.getAddress());
                model.setStreet(aMapLocation.getStreet());
                model.setStreetNum(aMapLocation.getStreetNum());
                // The POI name is stored in the aoiname field.
                model.setAoiname(aMapLocation.getPoiName());
                model.setLongitude(aMapLocation.getLongitude());
                model.setLatitude(aMapLocation.getLatitude());

                if (mLocationResultListener != null) {
                    mLocationResultListener.locationSuccess(model);
                }
            } else {
                if (mLocationResultListener != null) {
                    mLocationResultListener.locationFail();
                }
            }
        }
    };

    /*
     * 设置高德地图定位参数
     */
    private AMapLocationClientOption getLocationOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        //高精度定位模式：会同时使用网络定位和GPS定位，优先返回最高精度的定位结果，以及对应的地址描述信息
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否优先返回GPS定位结果，如果30秒内GPS没有返回定位结果则进行网络定位
        mOption.setGpsFirst(true);
        //设置是否返回地址信息（默认返回地址信息）
        mOption.setNeedAddress(true);
        //设置发送定位请求的时间间隔,最小值为1000，如果小于1000，按照1000算
        mOption.setInterval(2 * 1000);
        return mOption;
    }
}
