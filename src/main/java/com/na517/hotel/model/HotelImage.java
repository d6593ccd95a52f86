/*
 * One category of hotel pictures: the header text shown for it and its picture list.
 */
package com.na517.hotel.model;

import com.na517.hotel.data.bean.MPictureInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 按分类整理的酒店图片
 */
public class HotelImage implements Serializable {
    public String headerText;//图片分类
    public List<MPictureInfo> pictureInfos;//该分类的图片
}
