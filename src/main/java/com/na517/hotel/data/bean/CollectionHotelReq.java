/*
 * Request shared by favourite calls; the collection screen fills all three fields.
 */
package com.na517.hotel.data.bean;

import java.io.Serializable;

/**
 * 收藏/取消收藏/是否收藏酒店请求
 */
public class CollectionHotelReq implements Serializable {
    public String hId;//酒店ID
    public String code;//城市编码
    public String userId;//用户编号
}
