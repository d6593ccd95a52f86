/*
 * One country's dialling code, names, pinyin, id, open flag and heat score, stored as a Realm
 * object and marked Serializable. SelectCountryPresenter fills a list of these from a JSON asset
 * with fastjson. It also creates bare instances that carry only a letter in py and an empty cn,
 * and uses them as section headers.
 */
package com.na517.publiccomponent.country.model;

import io.realm.RealmObject;

import java.io.Serializable;

public class CountryInfoModel extends RealmObject implements Serializable {

    private int code;//国际区号
    private String en;// 国家英文名
    private String cn;// 国家中文名
    /**
     * Must be non-empty for SelectCountryPresenter, which takes its first character with
     * substring(0, 1). Entries whose initial is not A–Z are left out of the letter sections.
     */
    private String py;// 拼音
    private String country;//国家
    private int open;// 是否开放
    private String countryId;//国家id
    /**
     * SelectCountryPresenter lists a country as hot only when heat is strictly above 70, so a
     * value of exactly 70 is not hot.
     */
    private int heat;//热度 70以上为热门城市

    /**
     * Realm and fastjson both build instances through this no-argument constructor before the
     * setters fill them.
     */
    public CountryInfoModel() {
	}

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getCn() {
        return cn;
    }

    public void setCn(String cn) {
        this.cn = cn;
    }

    public String getEn() {
        return en;
    }

    public void setEn(String en) {
        this.en = en;
    }

    public String getPy() {
        return py;
    }

    public void setPy(String py) {
        this.py = py;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public int getOpen() {
        return open;
    }

    public void setOpen(int open) {
        this.open = open;
    }

    public String getCountryId() {
        return countryId;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public int getHeat() {
        return heat;
    }

    public void setHeat(int heat) {
        this.heat = heat;
    }
}
