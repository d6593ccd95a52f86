/*
 * Gives two ways to measure the straight distance in metres between two LatLngModel points: AMap's
 * own line distance, and a haversine formula on a sphere of radius 6378.137 km.
 */
package com.tools.map.gaode;

import android.content.Context;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.tools.map.model.LatLngModel;

/**
 * 高德地图公共方法
 */
public class GaodeMapUtil {
    private Context mContext;

    public GaodeMapUtil(Context context) {
        mContext = context;
    }

    /**
     * @param start 起始位置
     * @param end   终点位置
     * @return 获取两点距离，单位/米
     */
    public double getDistance(LatLngModel start, LatLngModel end) {
        LatLng startLaLng = new LatLng(start.getLatitude(), start.getLongitude());
        LatLng endLaLng = new LatLng(end.getLatitude(), end.getLongitude());
        return AMapUtils.calculateLineDistance(startLaLng, endLaLng);
    }

    private static double EARTH_RADIUS = 6378.137;
    private static double rad(double d) {
        return d * pi / 180.0;
    }
    private static double pi = 3.14159265358979323;
    /**
     * 计算两地的直线距离
     *
     * @param start 起始位置
     * @param end   终点位置
     * @return 直线距离，单位/米
     */
    public static double getBdDistance(LatLngModel start, LatLngModel end) {

        double radLat1 = rad(start.getLatitude());
        double radLat2 = rad(end.getLatitude());
        double a = radLat1 - radLat2;
        double b = rad(start.getLongitude()) - rad(end.getLongitude());
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        s = s * EARTH_RADIUS;
        s = Math.round(s * 10000) / 10000.0;
        s = s * 1000;
        return s;
    }
}
