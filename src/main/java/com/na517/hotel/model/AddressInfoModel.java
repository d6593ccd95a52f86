package com.na517.hotel.model;

import java.io.Serializable;

/**
 * 导航目的地（百度坐标和火星坐标）
 */
public class AddressInfoModel implements Serializable {
    public String poiAddress;//地址
    public double poiLat;//纬度
    public double poiLng;//经度
    public double poiLatBaiDu;//百度纬度
    public double poiLngBaiDu;//百度经度
    public double poiLatMars;//火星坐标纬度
    public double poiLngMars;//火星坐标经度
}
