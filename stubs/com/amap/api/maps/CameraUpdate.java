// Stand-in for the Gaode (AMap) 3D map SDK (com.amap.api.maps), which no registry serves.
// A camera change: applied by AMap to its current camera position.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdate {

    private final LatLng mTarget;
    private final Float mZoom;
    private final Float mZoomBy;
    private final LatLngBounds mBounds;

    CameraUpdate(LatLng target, Float zoom, Float zoomBy, LatLngBounds bounds) {
        mTarget = target;
        mZoom = zoom;
        mZoomBy = zoomBy;
        mBounds = bounds;
    }

    CameraPosition applyTo(CameraPosition current) {
        LatLng target = current.target;
        float zoom = current.zoom;
        if (mBounds != null) {
            target = mBounds.getCenter();
            // Unlike the SDK, which fits the bounds to the view size and padding, the zoom here
            // comes only from the larger span, e.g. 1 degree gives log2(360) ≈ 8.49.
            double span = Math.max(mBounds.northeast.latitude - mBounds.southwest.latitude,
                    mBounds.northeast.longitude - mBounds.southwest.longitude);
            zoom = span <= 0 ? AMap.MAX_ZOOM : (float) Math.max(AMap.MIN_ZOOM,
                    Math.min(AMap.MAX_ZOOM, Math.log(360.0 / span) / Math.log(2)));
        }
        if (mTarget != null) {
            target = mTarget;
        }
        if (mZoom != null) {
            zoom = mZoom;
        }
        if (mZoomBy != null) {
            zoom += mZoomBy;
        }
        zoom = Math.max(AMap.MIN_ZOOM, Math.min(AMap.MAX_ZOOM, zoom));
        return new CameraPosition(target, zoom, current.tilt, current.bearing);
    }
}
