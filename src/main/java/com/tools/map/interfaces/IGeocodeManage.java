package com.tools.map.interfaces;

import com.tools.map.listener.GeocodeListener;
import com.tools.map.listener.ReverseGeocodeListener;
import com.tools.map.model.LatLngModel;

/**
 * 地理编码: a point to its address, and an address to its point.
 */
public interface IGeocodeManage {

    void reverseGeocode(LatLngModel latLng);

    void setReverseGeocodeListener(ReverseGeocodeListener listener);

    void setGeocodeListener(GeocodeListener listener);

    void geocode(String name, String city);
}
