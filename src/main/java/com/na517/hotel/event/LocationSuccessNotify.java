/*
 * Event object carrying one location result from a map locate or long-press pick; the public field
 * and getLocation return the same reference.
 */
package com.na517.hotel.event;

import com.tools.map.model.LocationResultModel;

import java.io.Serializable;

/**
 * 地图定位/长按选点成功的事件
 */
public class LocationSuccessNotify implements Serializable {
    public LocationResultModel locationResultModel;//定位结果

    public LocationSuccessNotify(LocationResultModel locationResultModel) {
        this.locationResultModel = locationResultModel;
    }

    public LocationResultModel getLocation() {
        return locationResultModel;
    }
}
