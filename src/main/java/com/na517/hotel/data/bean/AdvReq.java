/*
 * Request body for the hotel ad query, sent unchanged by AdvListImpl.
 */
package com.na517.hotel.data.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 酒店广告请求
 */
public class AdvReq implements Serializable {
    public ArrayList<String> adsKeyList;//广告位
    public String enterpriseNum;//企业编号
    public String adsPackage;//广告包
}
