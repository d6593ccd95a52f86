/*
 * Two addresses for one hotel picture: full size and thumbnail.
 */
package com.na517.hotel.data.bean;

import java.io.Serializable;

/**
 * 酒店图片
 */
public class MPictureInfo implements Serializable {
    public String picUrl;//原图地址
    public String picRUrl;//缩略图地址
}
