package com.tools.map.interfaces;

import com.tools.map.listener.LocationResultListener;

/**
 * 定位.
 */
public interface ILocationManage {

    void startLocation();

    void stopLocation();

    void setLocationListener(LocationResultListener listener);
}
