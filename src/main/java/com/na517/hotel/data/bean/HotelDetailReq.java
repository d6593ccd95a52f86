/*
 * Request naming the one hotel whose details are wanted.
 */
package com.na517.hotel.data.bean;

import java.io.Serializable;

/**
 * 酒店详情请求
 */
public class HotelDetailReq implements Serializable {
    public String hId;//酒店ID
}
