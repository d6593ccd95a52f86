/*
 * A Realm-persisted, serializable row of seven string columns for one train station, not a city.
 * It carries the station's own name and code together with the city it lies in. Each column's bean
 * accessor forwards to a raw realmGet$/realmSet$ pair.
 */
package com.na517.publiccomponent.fileCompont.model;

import io.realm.RealmObject;

import java.io.Serializable;

/**
 * Rows of the train station table, filled from the bundled "trainCity" asset by FileCompont and refreshed from the server by TrainStationInnerCityImpl;
 * fastjson parses the same field names.
 */
public class TrainStationInnerCity extends RealmObject implements Serializable {

    private String cname;// 车站名称
    /**
     * The station code is stored in szm, whose bean accessors below are spelled getSZM/setSZM,
     * unlike the lower-case raw pair.
     */
    private String szm;// 车站三字码
    private String jp;// 简拼
    private String qp;// 全拼
    private String charIndex;// 首字母
    /**
     * The city name is kept per station, so several rows can share one city value.
     */
    private String city;// 所在城市
    private String isHot;// 1为热门

    /**
     * Realm and fastjson both need this public no-argument constructor to create instances.
     */
    public TrainStationInnerCity() {
    }

    public String realmGet$cname() {
        return cname;
    }

    public void realmSet$cname(String value) {
        this.cname = value;
    }

    public String getCname() {
        return realmGet$cname();
    }

    public void setCname(String cname) {
        realmSet$cname(cname);
    }

    public String realmGet$szm() {
        return szm;
    }

    public void realmSet$szm(String value) {
        this.szm = value;
    }

    /**
     * Callers must use this upper-case spelling; there is no getSzm.
     */
    public String getSZM() {
        return realmGet$szm();
    }

    public void setSZM(String szm) {
        realmSet$szm(szm);
    }

    public String realmGet$jp() {
        return jp;
    }

    public void realmSet$jp(String value) {
        this.jp = value;
    }

    public String getJp() {
        return realmGet$jp();
    }

    public void setJp(String jp) {
        realmSet$jp(jp);
    }

    public String realmGet$qp() {
        return qp;
    }

    public void realmSet$qp(String value) {
        this.qp = value;
    }

    public String getQp() {
        return realmGet$qp();
    }

    public void setQp(String qp) {
        realmSet$qp(qp);
    }

    public String realmGet$charIndex() {
        return charIndex;
    }

    public void realmSet$charIndex(String value) {
        this.charIndex = value;
    }

    public String getCharIndex() {
        return realmGet$charIndex();
    }

    public void setCharIndex(String charIndex) {
        realmSet$charIndex(charIndex);
    }

    public String realmGet$city() {
        return city;
    }

    public void realmSet$city(String value) {
        this.city = value;
    }

    public String getCity() {
        return realmGet$city();
    }

    public void setCity(String city) {
        realmSet$city(city);
    }

    public String realmGet$isHot() {
        return isHot;
    }

    public void realmSet$isHot(String value) {
        this.isHot = value;
    }

    public String getIsHot() {
        return realmGet$isHot();
    }

    public void setIsHot(String isHot) {
        realmSet$isHot(isHot);
    }
}
