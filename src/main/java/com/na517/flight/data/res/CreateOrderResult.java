/*
 * Serializable reply to order creation: a price change flag, the created orders, a failure reason,
 * clearing data, and int codes for result and recommendation.
 */
package com.na517.flight.data.res;

import java.io.Serializable;
import java.util.List;

public class CreateOrderResult implements Serializable {
    public boolean IsChangePrice;
    public List<OrderInfoNewBo> OrderList;
    public String FailReason;
    public ClearingInfo ClearingParam;
    public int CreateOrdeResult;
    public int IsRecommendFlight;
}
