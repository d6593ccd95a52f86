/*
 * Declares four asynchronous order operations, each reporting through a FlightDataResponse. They
 * fetch refund and change rules, cancel a change order, cancel an order by its id, and load change
 * order detail.
 */
package com.na517.flight.data.interfaces;

import com.na517.flight.data.req.MRescheduleDetailRequest;
import com.na517.flight.data.req.OrderDetailRequest;
import com.na517.flight.data.req.RescheduleRuleRequestParameter;
import com.na517.flight.data.res.CabinInfoVo;
import com.na517.flight.data.res.FlightInfo;

/**
 * 退改规则、取消订单、取消改签和改签单详情
 */
public interface IFlightChangeRuleRepository {

    /**
     * Takes the chosen cabin and flight together with an already built rule request.
     */
    void getPositiveReturnChangeRules(CabinInfoVo cabin, FlightInfo selectedFlightInfo, FlightDataResponse response, RescheduleRuleRequestParameter rescheduleRuleRequestParameter);

    void cancelChangeOrder(OrderDetailRequest request, FlightDataResponse response);

    void cancelOrder(String orderId, FlightDataResponse response);

    void getReverseChangeDetail(MRescheduleDetailRequest request, FlightDataResponse response);
}
