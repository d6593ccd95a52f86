// Stand-in for the Gaode (AMap) search SDK (com.amap.api.services), which no registry serves.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public final class GeocodeAddress {

    private String mFormatAddress = "";
    private String mProvince = "";
    private String mCity = "";
    private String mDistrict = "";
    private String mTownship = "";
    private String mNeighborhood = "";
    private String mBuilding = "";
    private String mAdcode = "";
    private String mLevel = "";
    private LatLonPoint mLatLonPoint;

    public String getFormatAddress() {
        return mFormatAddress;
    }

    public void setFormatAddress(String formatAddress) {
        mFormatAddress = formatAddress;
    }

    public String getProvince() {
        return mProvince;
    }

    public void setProvince(String province) {
        mProvince = province;
    }

    public String getCity() {
        return mCity;
    }

    public void setCity(String city) {
        mCity = city;
    }

    public String getDistrict() {
        return mDistrict;
    }

    public void setDistrict(String district) {
        mDistrict = district;
    }

    public String getTownship() {
        return mTownship;
    }

    public void setTownship(String township) {
        mTownship = township;
    }

    public String getNeighborhood() {
        return mNeighborhood;
    }

    public void setNeighborhood(String neighborhood) {
        mNeighborhood = neighborhood;
    }

    public String getBuilding() {
        return mBuilding;
    }

    public void setBuilding(String building) {
        mBuilding = building;
    }

    public String getAdcode() {
        return mAdcode;
    }

    public void setAdcode(String adcode) {
        mAdcode = adcode;
    }

    public String getLevel() {
        return mLevel;
    }

    public void setLevel(String level) {
        mLevel = level;
    }

    public LatLonPoint getLatLonPoint() {
        return mLatLonPoint;
    }

    public void setLatLonPoint(LatLonPoint point) {
        mLatLonPoint = point;
    }
}
