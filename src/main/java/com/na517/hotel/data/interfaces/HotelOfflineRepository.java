package com.na517.hotel.data.interfaces;

import com.na517.hotel.callback.HotelDataResponse;
import com.na517.hotel.model.OfflineSubmitRequest;

/**
 * 离线酒店数据仓库接口类
 */

public interface HotelOfflineRepository {

    /**
     * 获取离线渠道信息
     */
    void getChannelInfo(HotelDataResponse callback);

    /**
     * 离线下单孩子线下订单
     */
    void offlineBuyWithManual(OfflineSubmitRequest request, HotelDataResponse callback);
}
