/*
 * Describes a sub-location of a place, such as an entrance, through names, an address, a subtype
 * and a coordinate held in private fields behind getters and setters. It implements Serializable,
 * so it can travel in an Android Bundle or Intent.
 */
package com.na517.car.model;

import java.io.Serializable;

/**
 * 子地址（如某楼宇的出入口）
 */
public class SubPoiModel implements Serializable {

    private String name;
    private String sname;
    private String address;
    private String subtype;
    /**
     * Latitude and longitude are primitives, so an unset coordinate reads 0.0 rather than null,
     * and callers cannot tell a missing point from 0,0 by value alone.
     */
    private double latitude;
    private double longitude;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSname() {
        return sname;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getSubtype() {
        return subtype;
    }

    public void setSubtype(String subtype) {
        this.subtype = subtype;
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
