package com.tools.map.listener;

import com.tools.map.model.LatLngModel;

public interface MapStatusChanageListener {

    void onMapChangeStart(LatLngModel center);

    void onMapChangeFinish(LatLngModel center);
}
