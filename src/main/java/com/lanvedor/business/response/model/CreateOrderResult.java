/*
 * Serializable order creation result: the created orders, clearing parameters, a failure reason
 * and a flag for a price change.
 */
package com.lanvedor.business.response.model;

import com.na517.flight.data.res.ClearingInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class CreateOrderResult implements Serializable {
    public ClearingInfo ClearingParam;
    public String FailReason;
    public boolean IsChangePrice;
    public ArrayList<OrderInfo> OrderList;
}
