package com.tools.map.model;

import java.io.Serializable;

/**
 * 经纬度.
 */
public class LatLngModel implements Serializable {

    private double latitude;

    private double longitude;

    public LatLngModel() {
    }

    public LatLngModel(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
