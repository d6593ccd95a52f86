/*
 * Request body for cancelling a hotel order: the order id, a free-text reason, a numeric type with
 * its keyword, and attached file URLs, which start as an empty list.
 */
package com.na517.hotel.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HotelCancelReq implements Serializable{
    /**
     * 订单Id
     */
    public String orderId;
    
    /**
     * 取消原因
     */
    public String cancelReason;
    
    /**
     * 取消类型
     */
    public int cancelType;
    //附加Url
    public List<String> cancelFiles = new ArrayList<String>();
    //取消类型关键字
    public String cancelTypeDesc = "";
}
