package com.tools.map.listener;

public interface MarkerClickListener {

    /**
     * @param title the title of the tapped marker
     */
    void onMarkerClickListener(String title);
}
