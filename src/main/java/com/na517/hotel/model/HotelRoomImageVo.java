/*
 * Wraps the address of one room-type image behind a getter and setter.
 */
package com.na517.hotel.model;

import java.io.Serializable;

/**
 * 房型图片
 */
public class HotelRoomImageVo implements Serializable {
    private String imageResourceURL;//图片地址

    public String getImageResourceURL() {
        return imageResourceURL;
    }

    public void setImageResourceURL(String imageResourceURL) {
        this.imageResourceURL = imageResourceURL;
    }
}
