/*
 * Serializable holder of two public strings: a city name and an address to search.
 */
package com.na517.car.model.request;

import java.io.Serializable;

public class SearchPoiReq implements Serializable{
    /**
     * 城市名:城市名
     */
    public String city;
    /**
     * poi地址
     */
    public String address;
}
