/*
 * Serializable request body carrying a return URL, which starts as an empty string rather than
 * null, and a check-in date.
 */
package com.na517.hotel.data.bean;

import java.io.Serializable;

/**
 * ==============================================================================
 * <p>
 * 添加常用酒店
 * ==============================================================================
 */

public class FavorHotelBean implements Serializable {

    public String CruentURL = ""; //酒店返回地址
    public String CheckInDate; //入住时间


}
