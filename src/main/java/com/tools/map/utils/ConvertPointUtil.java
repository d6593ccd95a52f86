/*
 * Two static conversions between Baidu and Gaode coordinates. One moves the point by a fixed
 * offset and then perturbs its polar radius and angle; the other perturbs first and then adds the
 * offset.
 */
package com.tools.map.utils;

import com.tools.map.model.LatLngModel;

/**
 * 坐标转换 between Baidu (BD-09) and Gaode (GCJ-02) coordinates.
 */
public class ConvertPointUtil {

    /**
     * π·3000/180, about 52.36; it scales latitude and longitude inside the small sin and cos
     * corrections.
     */
    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    public static LatLngModel baiduConvertToGaode(LatLngModel baidu) {
        // The offset is removed before the polar step here, whereas gaodeConvertToBaidu adds it
        // after.
        double x = baidu.getLongitude() - 0.0065;
        double y = baidu.getLatitude() - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        return new LatLngModel(z * Math.sin(theta), z * Math.cos(theta));
    }

    public static LatLngModel gaodeConvertToBaidu(LatLngModel gaode) {
        double x = gaode.getLongitude();
        double y = gaode.getLatitude();
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * X_PI);
        return new LatLngModel(z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065);
    }
}
