/*
 * Mutable latitude/longitude pair; GpsPointUtils returns its converted points as GpsPoint
 * instances.
 */
package com.na517.hotel.model;

import java.io.Serializable;

/**
 * 一个坐标点（纬度、经度）
 */
public class GpsPoint implements Serializable {
    private double lat;//纬度
    private double lon;//经度

    public GpsPoint() {
    }

    /**
     * Latitude comes before longitude; swapping the arguments gives a different point without any
     * error.
     */
    public GpsPoint(double lat, double lon) {
        this.lat = lat;
        this.lon = lon;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }
}
