package com.na517.hotel.model;

import java.io.Serializable;

/**订房失败预定房源新请求
 */

public class HotelPrecreateFailReq implements Serializable{

    /**
     * 1、baseHotelID 原酒店ID
     * 2、baseRoomID 原房型ID
     * 3、checkInDate 入住时间 2015-07-04
     * 4、checkOutDate 离开时间 2015-07-05
     */

    public String baseHotelID;
    /**
     * The dates use the yyyy-MM-dd text form given above, such as 2015-07-04.
     */
    public String baseRoomID;
    public String checkInDate;
    public String checkOutDate;
}
