package com.na517.car.model.request;

import java.io.Serializable;

/**
 * 逆地址解析参数
 */
public class RegeocodeReq implements Serializable{

    /**
     * 经度坐标
     */
    public double lng;
    /**
     * 纬度坐标
     */
    public double lat;
    /**
     * 地图源ID
     */
    public int mapid;
}
