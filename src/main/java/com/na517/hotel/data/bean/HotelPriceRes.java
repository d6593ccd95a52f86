/*
 * Price query result: the rooms, each with its rate plans.
 */
package com.na517.hotel.data.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 酒店价格查询结果
 */
public class HotelPriceRes implements Serializable {
    public List<RoomInfo> rooms;//房型及价格计划
}
