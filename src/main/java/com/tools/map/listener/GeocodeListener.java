package com.tools.map.listener;

import com.tools.map.model.ReverseGeoCodeResultModel;

public interface GeocodeListener {

    void onGetGeoCodeSuccess(ReverseGeoCodeResultModel model);

    void onGetGeoCodeFail();
}
