// Stand-in for the Gaode (AMap) 3D map SDK (com.amap.api.maps), which no registry serves.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

/**
 * The SDK's calculateArea(List<LatLng>) and openAMapNavi are absent from this stub; only these two
 * helpers exist.
 */
public class AMapUtils {

    private static final double EARTH_RADIUS = 6378137.0;

    /** Great-circle distance in metres. */
    public static float calculateLineDistance(LatLng start, LatLng end) {
        if (start == null || end == null) {
            return 0F;
        }
        double lat1 = Math.toRadians(start.latitude);
        double lat2 = Math.toRadians(end.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(end.longitude - start.longitude);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return (float) (2 * EARTH_RADIUS * Math.asin(Math.min(1.0, Math.sqrt(a))));
    }

    public static float calculateArea(LatLng leftTop, LatLng rightBottom) {
        float width = calculateLineDistance(leftTop, new LatLng(leftTop.latitude, rightBottom.longitude));
        float height = calculateLineDistance(leftTop, new LatLng(rightBottom.latitude, leftTop.longitude));
        return width * height;
    }
}
