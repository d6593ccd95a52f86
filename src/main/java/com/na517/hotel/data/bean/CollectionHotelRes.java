/*
 * Plain result of a favourite operation, carrying a status code and text.
 */
package com.na517.hotel.data.bean;

import java.io.Serializable;

/**
 * 收藏操作结果
 */
public class CollectionHotelRes implements Serializable {
    public int resu;//1成功
    public String desc;//描述
}
