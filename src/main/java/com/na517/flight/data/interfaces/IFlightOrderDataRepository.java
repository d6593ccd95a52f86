/*
 * Declares the order-data calls for the flight module. The order-list call also takes the calling
 * FragmentActivity, the refund-detail call takes a reschedule-detail request, and both report
 * through a FlightDataResponse callback.
 */
package com.na517.flight.data.interfaces;

import android.support.v4.app.FragmentActivity;

import com.na517.flight.data.req.MRescheduleDetailRequest;
import com.na517.flight.data.req.OrderListRequest;

public interface IFlightOrderDataRepository {
    /**
     * 获取订单列表数据
     * @param request
     * @param callback
     */
    void getOrderList(FragmentActivity activity, OrderListRequest request, FlightDataResponse callback);

    /**
     * 获取退票详情数据
     * @param request
     * @param callback
     */
    void getRefundOrderDetail(MRescheduleDetailRequest request, FlightDataResponse callback);
}
