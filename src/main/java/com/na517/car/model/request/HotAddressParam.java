/*
 * Public-field holder for a city name, a latitude and longitude that start at 0, company IDs and a
 * user ID.
 */
package com.na517.car.model.request;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 查询常用地址请求参数
 */
public class HotAddressParam implements Serializable {

    public String cityName;//城市名称
    public double poiLat = 0;//纬度
    public double poiLng = 0;//经度
    public String companyID;
    public ArrayList<String> companyIDs;
    public String userID;
}
