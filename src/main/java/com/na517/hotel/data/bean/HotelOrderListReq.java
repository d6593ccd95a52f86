/*
 * Order-list query that fastjson serializes under the capitalized key named in each @JSONField. It
 * filters by check-in type, order status and order number and caps the number of rows returned.
 */
package com.na517.hotel.data.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * ===============================================================================
 * <p>
 * 酒店订单列表
 * <p>
 * ===============================================================================
 */

public class HotelOrderListReq implements Serializable {

    @JSONField(name = "CheckInType")
    public int CheckInType;//0-未入住,1-已入住,2-未确认

    @JSONField(name = "OrderStatus")
    public String OrderStatus;//订单状态

    @JSONField(name = "PageSize")
    public int PageSize;//返回条数

    @JSONField(name = "OrderID")
    public String OrderID;//订单号
}
