/*
 * Search-page location: latitude, longitude and a readable address text.
 */
package com.na517.hotel.model;

import java.io.Serializable;

/**
 * 搜索页定位信息
 */
public class LocationInfo implements Serializable {
    public double lat;//纬度
    public double lon;//经度
    public String locationInfo;//定位地址描述
}
