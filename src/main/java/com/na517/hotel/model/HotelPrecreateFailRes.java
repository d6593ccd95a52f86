package com.na517.hotel.model;

import java.io.Serializable;

/**订房失败预定房源新返回
 * 返回关键字说明
 * 1、ratePlanID 预定成功的价格计划ID
 */

public class HotelPrecreateFailRes implements Serializable {
    /**
     * The only result field: the rate plan ID of the successful booking.
     */
    public String ratePlanID;
}
