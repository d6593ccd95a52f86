/*
 * Request body to add or change a frequently used address. It carries the entry id, the booking
 * person, a typed place name, the province, city and district by id and name, the street address
 * and coordinate, a use count and the enterprise. It is a plain Serializable bean whose private
 * fields are read and written only through getters and setters, with no checks, so any validation
 * has to happen in the caller or the service.
 */
package com.na517.car.model.request;

import java.io.Serializable;

/**
 * 新增/修改常用地址请求
 */
public class AddressUpdateReq implements Serializable {

    /**
     * keyID is sent as given, and this class does not itself tell an add from an update.
     */
    private String keyID;
    private String bookPersonID;
    private String bookPersonName;
    /**
     * poiType is a numeric code paired with the readable poiTypeName; the two are set separately,
     * and nothing keeps them in step.
     */
    private int poiType;
    private String poiTypeName;
    private String poiName;
    private String provinceID;
    private String provinceName;
    private String cityID;
    private String cityName;
    private String districtID;
    private String districtName;
    private String poiAddress;
    /**
     * Longitude is declared before latitude here, the reverse of the field order in
     * HotAddressModel; both are doubles that default to 0.0.
     */
    private double poiLng;
    private double poiLat;
    /**
     * useCount is an int that defaults to 0 when not set.
     */
    private int useCount;
    /**
     * The enterprise name and number travel as free strings, and no link between them is checked.
     */
    private String enterpriseName;
    private String enterpriseNumber;

    public String getKeyID() {
        return keyID;
    }

    public void setKeyID(String keyID) {
        this.keyID = keyID;
    }

    public String getBookPersonID() {
        return bookPersonID;
    }

    public void setBookPersonID(String bookPersonID) {
        this.bookPersonID = bookPersonID;
    }

    public String getBookPersonName() {
        return bookPersonName;
    }

    public void setBookPersonName(String bookPersonName) {
        this.bookPersonName = bookPersonName;
    }

    public int getPoiType() {
        return poiType;
    }

    public void setPoiType(int poiType) {
        this.poiType = poiType;
    }

    public String getPoiTypeName() {
        return poiTypeName;
    }

    public void setPoiTypeName(String poiTypeName) {
        this.poiTypeName = poiTypeName;
    }

    public String getPoiName() {
        return poiName;
    }

    public void setPoiName(String poiName) {
        this.poiName = poiName;
    }

    public String getProvinceID() {
        return provinceID;
    }

    public void setProvinceID(String provinceID) {
        this.provinceID = provinceID;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityID() {
        return cityID;
    }

    public void setCityID(String cityID) {
        this.cityID = cityID;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getDistrictID() {
        return districtID;
    }

    public void setDistrictID(String districtID) {
        this.districtID = districtID;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public String getPoiAddress() {
        return poiAddress;
    }

    public void setPoiAddress(String poiAddress) {
        this.poiAddress = poiAddress;
    }

    public double getPoiLng() {
        return poiLng;
    }

    public void setPoiLng(double poiLng) {
        this.poiLng = poiLng;
    }

    public double getPoiLat() {
        return poiLat;
    }

    public void setPoiLat(double poiLat) {
        this.poiLat = poiLat;
    }

    public int getUseCount() {
        return useCount;
    }

    public void setUseCount(int useCount) {
        this.useCount = useCount;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public String getEnterpriseNumber() {
        return enterpriseNumber;
    }

    public void setEnterpriseNumber(String enterpriseNumber) {
        this.enterpriseNumber = enterpriseNumber;
    }
}
