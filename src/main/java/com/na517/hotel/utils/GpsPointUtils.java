/*
 * Static conversions between GCJ-02 and BD-09 coordinates; each takes latitude before longitude
 * and returns a new GpsPoint. The two formulas are approximate inverses, so a round trip lands
 * near the starting point rather than exactly on it.
 */
package com.na517.hotel.utils;

import com.na517.hotel.model.GpsPoint;

/**
 * Converts points between the GCJ-02 ("Mars") and BD-09 (Baidu) coordinate systems.
 */
public class GpsPointUtils {

    /**
     * Angle factor used inside the small sine and cosine correction terms.
     */
    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    private GpsPointUtils() {
    }

    /**
     * GCJ-02 to BD-09.
     */
    public static GpsPoint gcj02Tobd09(double lat, double lon) {
        double z = Math.sqrt(lon * lon + lat * lat) + 0.00002 * Math.sin(lat * X_PI);
        double theta = Math.atan2(lat, lon) + 0.000003 * Math.cos(lon * X_PI);
        double bdLon = z * Math.cos(theta) + 0.0065;
        double bdLat = z * Math.sin(theta) + 0.006;
        return new GpsPoint(bdLat, bdLon);
    }

    /**
     * BD-09 to GCJ-02.
     */
    public static GpsPoint bd09Togcj02(double lat, double lon) {
        // Removes the fixed BD-09 offsets first, then undoes the radius and angle corrections.
        double x = lon - 0.0065;
        double y = lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        return new GpsPoint(z * Math.sin(theta), z * Math.cos(theta));
    }
}
