/*
 * Result of creating an order: order number, result code and description.
 */
package com.na517.hotel.model;

import java.io.Serializable;

/**
 * 创建订单结果
 */
public class HotelCreateOrderResultModule implements Serializable {
    public String oId;//订单号
    public int resu;//结果
    public String desc;//描述
}
