/*
 * Holds a recommended or frequently used address in the form the gateway returns and the cache
 * keeps: an id, short and detailed text, a coordinate, a city and an integer label. All fields are
 * private behind plain getters and setters, and the class implements Serializable for storage or
 * transfer.
 */
package com.na517.car.model.bean;

import java.io.Serializable;

/**
 * 推荐/常用地址（网关返回及缓存的形态）
 */
public class HotAddressModel implements Serializable {

    /**
     * keyID identifies the entry as a String and is null until set.
     */
    private String keyID;
    private String poiAddress;
    private String poiDetailAddress;
    /**
     * The coordinates carry a Mars suffix, unlike the poiLng and poiLat pair in AddressUpdateReq,
     * so copying between the two types needs explicit field mapping; both default to 0.0.
     */
    private double poiLatMars;
    private double poiLngMars;
    private String cityName;
    private String cityID;
    /**
     * labelID is an int, so a missing label reads 0.
     */
    private int labelID;

    public String getKeyID() {
        return keyID;
    }

    public void setKeyID(String keyID) {
        this.keyID = keyID;
    }

    public String getPoiAddress() {
        return poiAddress;
    }

    public void setPoiAddress(String poiAddress) {
        this.poiAddress = poiAddress;
    }

    public String getPoiDetailAddress() {
        return poiDetailAddress;
    }

    public void setPoiDetailAddress(String poiDetailAddress) {
        this.poiDetailAddress = poiDetailAddress;
    }

    public double getPoiLatMars() {
        return poiLatMars;
    }

    public void setPoiLatMars(double poiLatMars) {
        this.poiLatMars = poiLatMars;
    }

    public double getPoiLngMars() {
        return poiLngMars;
    }

    public void setPoiLngMars(double poiLngMars) {
        this.poiLngMars = poiLngMars;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityID() {
        return cityID;
    }

    public void setCityID(String cityID) {
        this.cityID = cityID;
    }

    public int getLabelID() {
        return labelID;
    }

    public void setLabelID(int labelID) {
        this.labelID = labelID;
    }
}
