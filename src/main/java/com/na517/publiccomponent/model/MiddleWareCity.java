/*
 * A serializable Realm row that stands for one city in a single shape, whichever source table it
 * came from. Besides the city data, it has flags marking the current-location entry, a
 * letter-index header row, and a business-district entry. All fields are public and also have raw
 * realmGet$/realmSet$ pairs with bean accessors forwarding to them. Direct field reads reflect
 * data only on an unmanaged instance; a Realm-managed one keeps its values in the columns reached
 * through the accessors.
 */
package com.na517.publiccomponent.model;

import io.realm.RealmObject;

import java.io.Serializable;

/**
 * The one city form every picker and lookup hands around, whatever table it came from. Callers
 * read the fields directly as well as through the accessors.
 */
public class MiddleWareCity extends RealmObject implements Serializable {

    /**
     * An int here, whereas HistoryCity stores bizType as a String, so values crossing between the
     * two need converting.
     */
    public int bizType;// 业务类型
    public String chineseName;
    public String englishName;
    public String code;
    public String jpy;
    /**
     * Together with jpy, this is free text carried over from whichever table the city was read
     * from, with no normalisation here.
     */
    public String qyp;
    public String province;
    public String nextAreaName;
    /**
     * Of the city tables above, only FlightInnerCity has a matching column, so this stays null for
     * cities taken from other tables.
     */
    public String airportNameCh;
    /**
     * A plain boolean, so an unset entry is never treated as the current-location city.
     */
    public boolean isLocation;// 当前定位城市
    /**
     * When true, the object is a letter heading inside a list rather than a real city. Its text is
     * in charIndexContent, and the city fields can be empty.
     */
    public boolean isCharIndex;// 字母索引行
    public String charIndexContent;
    /**
     * Defaults to false. It lines up with HistoryCity.isBusinessCity, so the flag can be copied
     * across unchanged.
     */
    public boolean isBusinessCity;// 商圈

    /**
     * Realm and fastjson both need this public no-argument constructor to create instances.
     */
    public MiddleWareCity() {
    }

    /**
     * The bean getter goes through this accessor, which is the path a managed instance answers
     * from; a direct read of the public field does not take it.
     */
    public int realmGet$bizType() {
        return bizType;
    }

    public void realmSet$bizType(int value) {
        this.bizType = value;
    }

    public int getBizType() {
        return realmGet$bizType();
    }

    public void setBizType(int bizType) {
        realmSet$bizType(bizType);
    }

    public String realmGet$chineseName() {
        return chineseName;
    }

    public void realmSet$chineseName(String value) {
        this.chineseName = value;
    }

    public String getChineseName() {
        return realmGet$chineseName();
    }

    public void setChineseName(String chineseName) {
        realmSet$chineseName(chineseName);
    }

    public String realmGet$englishName() {
        return englishName;
    }

    public void realmSet$englishName(String value) {
        this.englishName = value;
    }

    public String getEnglishName() {
        return realmGet$englishName();
    }

    public void setEnglishName(String englishName) {
        realmSet$englishName(englishName);
    }

    public String realmGet$code() {
        return code;
    }

    public void realmSet$code(String value) {
        this.code = value;
    }

    public String getCode() {
        return realmGet$code();
    }

    public void setCode(String code) {
        realmSet$code(code);
    }

    public String realmGet$jpy() {
        return jpy;
    }

    public void realmSet$jpy(String value) {
        this.jpy = value;
    }

    public String getJpy() {
        return realmGet$jpy();
    }

    public void setJpy(String jpy) {
        realmSet$jpy(jpy);
    }

    public String realmGet$qyp() {
        return qyp;
    }

    public void realmSet$qyp(String value) {
        this.qyp = value;
    }

    public String getQyp() {
        return realmGet$qyp();
    }

    public void setQyp(String qyp) {
        realmSet$qyp(qyp);
    }

    public String realmGet$province() {
        return province;
    }

    public void realmSet$province(String value) {
        this.province = value;
    }

    public String getProvince() {
        return realmGet$province();
    }

    public void setProvince(String province) {
        realmSet$province(province);
    }

    public String realmGet$nextAreaName() {
        return nextAreaName;
    }

    public void realmSet$nextAreaName(String value) {
        this.nextAreaName = value;
    }

    public String getNextAreaName() {
        return realmGet$nextAreaName();
    }

    public void setNextAreaName(String nextAreaName) {
        realmSet$nextAreaName(nextAreaName);
    }

    public String realmGet$airportNameCh() {
        return airportNameCh;
    }

    public void realmSet$airportNameCh(String value) {
        this.airportNameCh = value;
    }

    public String getAirportNameCh() {
        return realmGet$airportNameCh();
    }

    public void setAirportNameCh(String airportNameCh) {
        realmSet$airportNameCh(airportNameCh);
    }

    public boolean realmGet$isLocation() {
        return isLocation;
    }

    public void realmSet$isLocation(boolean value) {
        this.isLocation = value;
    }

    public boolean getIsLocation() {
        return realmGet$isLocation();
    }

    public void setIsLocation(boolean isLocation) {
        realmSet$isLocation(isLocation);
    }

    public boolean realmGet$isCharIndex() {
        return isCharIndex;
    }

    public void realmSet$isCharIndex(boolean value) {
        this.isCharIndex = value;
    }

    public boolean getIsCharIndex() {
        return realmGet$isCharIndex();
    }

    public void setIsCharIndex(boolean isCharIndex) {
        realmSet$isCharIndex(isCharIndex);
    }

    public String realmGet$charIndexContent() {
        return charIndexContent;
    }

    public void realmSet$charIndexContent(String value) {
        this.charIndexContent = value;
    }

    public String getCharIndexContent() {
        return realmGet$charIndexContent();
    }

    public void setCharIndexContent(String charIndexContent) {
        realmSet$charIndexContent(charIndexContent);
    }

    public boolean realmGet$isBusinessCity() {
        return isBusinessCity;
    }

    public void realmSet$isBusinessCity(boolean value) {
        this.isBusinessCity = value;
    }

    public boolean getIsBusinessCity() {
        return realmGet$isBusinessCity();
    }

    public void setIsBusinessCity(boolean isBusinessCity) {
        realmSet$isBusinessCity(isBusinessCity);
    }
}
