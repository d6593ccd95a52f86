// Stand-in for the Gaode (AMap) search SDK (com.amap.api.services), which no registry serves.
// There is no routing backend: a drive route is built from the request alone, one path with one
// straight step from the start to the end point. Its length is the great-circle distance; its
// duration uses the speed in the system property "amap.drive.speed" (metres per second, default
// 10). Bus, walk and ride searches are not offered.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class RouteSearch {

    public static final int DrivingDefault = 0;
    public static final int DrivingSaveMoney = 1;
    public static final int DrivingShortDistance = 2;
    public static final int DrivingNoExpressways = 3;
    public static final int DrivingAvoidCongestion = 4;

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int rCode);

        void onDriveRouteSearched(DriveRouteResult result, int rCode);

        void onWalkRouteSearched(WalkRouteResult result, int rCode);

        void onRideRouteSearched(RideRouteResult result, int rCode);
    }

    public static class FromAndTo {
        private final LatLonPoint mFrom;
        private final LatLonPoint mTo;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            mFrom = from;
            mTo = to;
        }

        public LatLonPoint getFrom() {
            return mFrom;
        }

        public LatLonPoint getTo() {
            return mTo;
        }
    }

    public static class DriveRouteQuery {
        private final FromAndTo mFromAndTo;
        private final int mMode;
        private final List<LatLonPoint> mPassedByPoints;
        private final List<List<LatLonPoint>> mAvoidpolygons;
        private final String mAvoidRoad;

        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
                               List<List<LatLonPoint>> avoidpolygons, String avoidRoad) {
            mFromAndTo = fromAndTo;
            mMode = mode;
            mPassedByPoints = passedByPoints;
            mAvoidpolygons = avoidpolygons;
            mAvoidRoad = avoidRoad;
        }

        public FromAndTo getFromAndTo() {
            return mFromAndTo;
        }

        public int getMode() {
            return mMode;
        }

        public List<LatLonPoint> getPassedByPoints() {
            return mPassedByPoints;
        }

        public String getAvoidRoad() {
            return mAvoidRoad;
        }
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnRouteSearchListener mListener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        mListener = listener;
    }

    /**
     * The query's mode, avoid polygons and avoid road are ignored here, while the SDK's route
     * service plans by them; each leg between start, passed-by points and end becomes one straight
     * step.
     */
    public DriveRouteResult calculateDriveRoute(DriveRouteQuery query) throws AMapException {
        if (query == null || query.getFromAndTo() == null
                || query.getFromAndTo().getFrom() == null || query.getFromAndTo().getTo() == null) {
            throw new AMapException(AMapException.AMAP_CLIENT_INVALID_PARAMETER);
        }
        LatLonPoint from = query.getFromAndTo().getFrom();
        LatLonPoint to = query.getFromAndTo().getTo();
        List<LatLonPoint> points = new ArrayList<>();
        points.add(from.copy());
        if (query.getPassedByPoints() != null) {
            for (LatLonPoint point : query.getPassedByPoints()) {
                points.add(point.copy());
            }
        }
        points.add(to.copy());

        List<DriveStep> steps = new ArrayList<>();
        float total = 0F;
        for (int i = 0; i + 1 < points.size(); i++) {
            float length = distance(points.get(i), points.get(i + 1));
            DriveStep step = new DriveStep();
            List<LatLonPoint> line = new ArrayList<>();
            line.add(points.get(i));
            line.add(points.get(i + 1));
            step.setPolyline(line);
            step.setDistance(length);
            step.setDuration(length / speed());
            steps.add(step);
            total += length;
        }
        DrivePath path = new DrivePath();
        path.setSteps(steps);
        path.setDistance(total);
        path.setDuration((long) (total / speed()));

        DriveRouteResult result = new DriveRouteResult();
        List<DrivePath> paths = new ArrayList<>();
        paths.add(path);
        result.setPaths(paths);
        result.setStartPos(from);
        result.setTargetPos(to);
        result.setDriveQuery(query);
        return result;
    }

    public void calculateDriveRouteAsyn(final DriveRouteQuery query) {
        // The route is computed inside the runnable posted to the main looper, whereas the SDK
        // runs the search off the main thread and only delivers the result there; with no listener
        // set, nothing is computed.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener == null) {
                    return;
                }
                try {
                    mListener.onDriveRouteSearched(calculateDriveRoute(query), AMapException.CODE_AMAP_SUCCESS);
                } catch (AMapException e) {
                    mListener.onDriveRouteSearched(null, e.getErrorCode());
                }
            }
        });
    }

    private static float speed() {
        try {
            float value = Float.parseFloat(System.getProperty("amap.drive.speed", "10"));
            return value > 0 ? value : 10F;
        } catch (NumberFormatException e) {
            return 10F;
        }
    }

    private static float distance(LatLonPoint a, LatLonPoint b) {
        double lat1 = Math.toRadians(a.getLatitude());
        double lat2 = Math.toRadians(b.getLatitude());
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        // This is a haversine distance on a sphere of radius 6378137 m, not a road distance; the
        // min keeps asin's argument at or below 1 when rounding pushes it over.
        return (float) (2 * 6378137.0 * Math.asin(Math.min(1.0, Math.sqrt(h))));
    }
}
