package com.tools.map.listener;

public interface SensorOrientationListener {

    /**
     * @param orientation the phone's heading in degrees
     */
    void onOrientatinChanged(float orientation);
}
