// Stand-in for the Gaode (AMap) search SDK (com.amap.api.services), which no registry serves.
// There is no geocoding backend; answers come from the request and from system properties, on the
// main looper, always with code 1000:
// - reverse geocoding keeps the query point and fills the address from "amap.regeocode.<field>"
//   (province, city, district, street, number, formatAddress; empty when unset);
// - geocoding a name finds the point in "amap.geocode.<name>" ("latitude,longitude"); without it the
//   answer is an empty address list. The found address carries the name and the query's city.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class GeocodeSearch {

    public static final String PLACE_PREFIX = "amap.geocode.";

    public static final String AMAP = "autonavi";
    public static final String GPS = "gps";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener mListener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        mListener = listener;
    }

    public RegeocodeAddress getFromLocation(RegeocodeQuery query) throws AMapException {
        RegeocodeAddress address = new RegeocodeAddress();
        address.setProvince(prop("amap.regeocode.province"));
        address.setCity(prop("amap.regeocode.city"));
        address.setDistrict(prop("amap.regeocode.district"));
        address.setFormatAddress(prop("amap.regeocode.formatAddress"));
        StreetNumber streetNumber = new StreetNumber();
        streetNumber.setStreet(prop("amap.regeocode.street"));
        streetNumber.setNumber(prop("amap.regeocode.number"));
        streetNumber.setLatLonPoint(query == null ? null : query.getPoint());
        address.setStreetNumber(streetNumber);
        return address;
    }

    public List<GeocodeAddress> getFromLocationName(GeocodeQuery query) throws AMapException {
        List<GeocodeAddress> list = new ArrayList<>();
        if (query == null || query.getLocationName() == null) {
            return list;
        }
        LatLonPoint point = point(System.getProperty(PLACE_PREFIX + query.getLocationName()));
        if (point != null) {
            GeocodeAddress address = new GeocodeAddress();
            address.setLatLonPoint(point);
            address.setFormatAddress(query.getLocationName());
            address.setCity(query.getCity() == null ? "" : query.getCity());
            list.add(address);
        }
        return list;
    }

    /**
     * The stand-in's table of places: each "amap.geocode.<name>" whose name holds the keyword, by
     * name, with its point (the search stand-ins answer from it).
     */
    public static TreeMap<String, LatLonPoint> places(String keyword) {
        TreeMap<String, LatLonPoint> places = new TreeMap<>();
        for (String key : System.getProperties().stringPropertyNames()) {
            if (!key.startsWith(PLACE_PREFIX) || !key.substring(PLACE_PREFIX.length()).contains(keyword)) {
                continue;
            }
            LatLonPoint point = point(System.getProperty(key));
            if (point != null) {
                places.put(key.substring(PLACE_PREFIX.length()), point);
            }
        }
        return places;
    }

    /** A "latitude,longitude" value as a point; null when it is not one. */
    private static LatLonPoint point(String value) {
        String[] parts = value == null ? new String[0] : value.split(",");
        if (parts.length < 2) {
            return null;
        }
        try {
            return new LatLonPoint(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener == null) {
                    return;
                }
                RegeocodeAddress address;
                try {
                    address = getFromLocation(query);
                } catch (AMapException e) {
                    address = new RegeocodeAddress();
                }
                mListener.onRegeocodeSearched(new RegeocodeResult(query, address), AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }

    public void getFromLocationNameAsyn(final GeocodeQuery query) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener == null) {
                    return;
                }
                List<GeocodeAddress> list;
                try {
                    list = getFromLocationName(query);
                } catch (AMapException e) {
                    list = new ArrayList<>();
                }
                mListener.onGeocodeSearched(new GeocodeResult(query, list), AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }

    private static String prop(String key) {
        return System.getProperty(key, "");
    }
}
