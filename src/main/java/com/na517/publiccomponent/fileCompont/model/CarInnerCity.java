/*
 * A Realm-persisted, serializable row of six string columns for one car city. Each column has a
 * raw realmGet$/realmSet$ pair plus a bean getter and setter that only forward to it, so the bean
 * accessors always go through the raw ones.
 */
package com.na517.publiccomponent.fileCompont.model;

import io.realm.RealmObject;

import java.io.Serializable;

/**
 * Rows of the car city table, filled from the bundled "carCity" asset by FileCompont and refreshed from the server by CarInnerCityImpl;
 * fastjson parses the same field names.
 */
public class CarInnerCity extends RealmObject implements Serializable {

    private String cname;// 城市名称
    private String code;// 城市编码
    private String jp;// 简拼
    private String qp;// 全拼
    private String charIndex;// 首字母
    /**
     * This is text, not a boolean: the string "1" marks a hot city, so a check must compare
     * against "1" rather than parse a flag.
     */
    private String isHot;// 1为热门城市

    /**
     * The public no-argument constructor is what lets Realm create rows of this class and fastjson
     * instantiate it while parsing.
     */
    public CarInnerCity() {
    }

    /**
     * The bean getter delegates here rather than reading the field. On a Realm-managed instance
     * this accessor answers from the stored column.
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
