package com.tools.map.listener;

import com.tools.map.model.LatLngModel;

public interface LongClickListener {

    void onLongClick(LatLngModel latLng);
}
