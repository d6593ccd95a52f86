// Stand-in for the Gaode (AMap) search SDK (com.amap.api.services), which no registry serves.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.road.Crossroad;

import java.util.ArrayList;
import java.util.List;

public final class RegeocodeAddress {

    private String mFormatAddress = "";
    private String mProvince = "";
    private String mCity = "";
    private String mDistrict = "";
    private String mTownship = "";
    private String mNeighborhood = "";
    private String mBuilding = "";
    private String mCityCode = "";
    private String mAdCode = "";
    private StreetNumber mStreetNumber = new StreetNumber();
    private List<RegeocodeRoad> mRoads = new ArrayList<>();
    private List<Crossroad> mCrossroads = new ArrayList<>();
    private List<PoiItem> mPois = new ArrayList<>();
    private List<AoiItem> mAois = new ArrayList<>();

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

    public String getCityCode() {
        return mCityCode;
    }

    public void setCityCode(String cityCode) {
        mCityCode = cityCode;
    }

    public String getAdCode() {
        return mAdCode;
    }

    public void setAdCode(String adCode) {
        mAdCode = adCode;
    }

    public StreetNumber getStreetNumber() {
        return mStreetNumber;
    }

    public void setStreetNumber(StreetNumber streetNumber) {
        mStreetNumber = streetNumber;
    }

    public List<RegeocodeRoad> getRoads() {
        return mRoads;
    }

    public void setRoads(List<RegeocodeRoad> roads) {
        mRoads = roads;
    }

    public List<Crossroad> getCrossroads() {
        return mCrossroads;
    }

    public void setCrossroads(List<Crossroad> crossroads) {
        mCrossroads = crossroads;
    }

    public List<PoiItem> getPois() {
        return mPois;
    }

    public void setPois(List<PoiItem> pois) {
        mPois = pois;
    }

    public List<AoiItem> getAois() {
        return mAois;
    }

    public void setAois(List<AoiItem> aois) {
        mAois = aois;
    }
}
