/*
 * One hotel marker on the map: its Baidu coordinates, lowest price and name, plus the list entry
 * it came from.
 */
package com.na517.hotel.model;

import com.na517.hotel.data.bean.HotelListInfoRes;
import com.tools.map.model.LatLngModel;

import java.io.Serializable;

/**
 * 地图上的一个酒店
 */
public class HotelLocationMapModel implements Serializable {
    public LatLngModel latLngModel;//百度坐标
    public double lowestPrice;//最低价
    public String title;//酒店名
    public HotelListInfoRes hotelListInfoRes;//列表中的酒店
}
