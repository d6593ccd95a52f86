package com.na517.hotel.data.interfaces;

import com.na517.hotel.callback.HotelDataResponse;
import com.na517.hotel.data.bean.OccupyControlRes;

/**
 * 订单详情的数据接口层
 */

public interface ICheckOrderDetail {
    /**
     * 占预算
     */
    void occupyBudget(OccupyControlRes occupyControlRes, HotelDataResponse callback);

    /**
     * 获取订单状态
     */
    void checkOrderState(String entryForm, HotelDataResponse callback);
}
