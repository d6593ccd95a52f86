/*
 * One ad entry; AdvListImpl parses a JSON array of these.
 */
package com.na517.hotel.data.bean;

import java.io.Serializable;

/**
 * 酒店广告
 */
public class AdvRes implements Serializable {
    public String adContent;//广告内容（图片地址）
    public String adsKey;//广告位
}
