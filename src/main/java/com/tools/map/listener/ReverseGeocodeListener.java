package com.tools.map.listener;

import com.tools.map.model.LatLngModel;
import com.tools.map.model.ReverseGeoCodeResultModel;

public interface ReverseGeocodeListener {

    void onGetReverseGeoCodeSuccess(ReverseGeoCodeResultModel model);

    void onGetReverseGeoCodeFail(LatLngModel latLng);
}
