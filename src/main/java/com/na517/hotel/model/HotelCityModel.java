/*
 * Mutable description of one hotel city: names, pinyin, province, scenic spot, administrative
 * level and a business-city flag. reset empties every field so the same instance can be refilled
 * with another city.
 */
package com.na517.hotel.model;

import java.io.Serializable;

/**
 * 酒店城市
 */
public class HotelCityModel implements Serializable {
    public String cityCode;//城市编码
    public String cityName;//城市名
    public String cityNamePinyin;//城市拼音
    public String nextAreaName;//下级区域名
    public String province;//省份
    public String provincePinyin;//省份拼音
    public String landscape;//景点
    public String landscapePinyin;//景点拼音
    public String landscapeAb;//景点简拼
    public int level;//行政级别
    public boolean isBusinessCity;//是否商旅城市

    /**
     * 清空全部字段，以便重新填入城市
     */
    public void reset() {
        cityCode = null;
        cityName = null;
        cityNamePinyin = null;
        nextAreaName = null;
        province = null;
        provincePinyin = null;
        landscape = null;
        landscapePinyin = null;
        landscapeAb = null;
        // Primitive fields go back to their defaults, 0 and false, so a reset instance reads the
        // same as a new one.
        level = 0;
        isBusinessCity = false;
    }
}
