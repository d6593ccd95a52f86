/*
 * Serializable holder for one reverse-geocoding answer. Each address part has its own field with a
 * getter and a setter: province down to street number, road, nearby cross roads, a place name, the
 * full address text and the queried point. Nothing is checked or derived. Setters store the given
 * value as is, so any string may be null, and the coordinates stay 0.0 until they are set.
 */
package com.tools.map.model;

import java.io.Serializable;
import java.util.List;

/**
 * 逆地理编码结果: the address of a point.
 */
public class ReverseGeoCodeResultModel implements Serializable {

    private String province;

    private String city;

    private String district;

    private String street;

    private String streetNo;

    private String road;

    /**
     * The getter returns this same list object, not a copy, so a caller that edits it changes the
     * model.
     */
    private List<String> crossRoads;

    private String poiname;

    private String address;

    /**
     * Defaults to 0.0 when never set, which cannot be told apart from a real zero coordinate.
     */
    private double latitude;

    private double longitude;

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getStreetNo() {
        return streetNo;
    }

    public void setStreetNo(String streetNo) {
        this.streetNo = streetNo;
    }

    public String getRoad() {
        return road;
    }

    public void setRoad(String road) {
        this.road = road;
    }

    public List<String> getCrossRoads() {
        return crossRoads;
    }

    public void setCrossRoads(List<String> crossRoads) {
        this.crossRoads = crossRoads;
    }

    public String getPoiname() {
        return poiname;
    }

    public void setPoiname(String poiname) {
        this.poiname = poiname;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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
