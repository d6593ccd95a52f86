/*
 * Serializable place with city, address texts and three latitude and longitude pairs, one
 * unsuffixed and two suffixed BaiDu and Mars.
 */
package com.lanvedor.model;

import java.io.Serializable;

public class AddressInfoModel implements Serializable {
    public String cityName;
    public String poiAddress;
    public String poiDetailAddress;
    public double poiLat;
    public double poiLatBaiDu;
    public double poiLatMars;
    public double poiLng;
    public double poiLngBaiDu;
    public double poiLngMars;
}
