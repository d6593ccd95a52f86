/*
 * A Realm-persisted, serializable row with the same eight string columns as HotelInnerCity, used
 * for the international hotel city list. Being its own RealmObject class, it lives in a separate
 * Realm table, so domestic and international lists never mix. Each column's bean getter and setter
 * forward to a raw realmGet$/realmSet$ pair.
 */
package com.na517.publiccomponent.fileCompont.model;

import io.realm.RealmObject;

import java.io.Serializable;

/**
 * Rows of the hotel city table, filled from the bundled "interHotelCity" asset by FileCompont;
 * fastjson parses the same field names.
 */
public class HotelInterCity extends RealmObject implements Serializable {

    private String cname;// 城市名称
    private String code;// 城市编码
    private String jp;// 简拼
    private String qp;// 全拼
    private String charIndex;// 首字母
    /**
     * Name of the area this entry belongs to. Like province, it is free text copied as it arrives,
     * with no check here.
     */
    private String nextAreaName;// 所属城市
    /**
     * Per the field's note, this holds either a province or a country.
     */
    private String province;// 省份/国家
    /**
     * The string "1" marks a hot city; compare it as a string, since the column is not a boolean.
     */
    private String isHot;// 1为热门城市

    /**
     * Realm needs this public no-argument constructor to create rows, and fastjson needs it to
     * build instances.
     */
    public HotelInterCity() {
    }

    /**
     * The bean getter delegates to this raw accessor, which a Realm-managed instance answers from
     * its stored column.
     */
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
