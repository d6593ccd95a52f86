package com.lanvedor.business.response.model;

import com.na517.flight.data.res.ClearingInfo;
import com.na517.flight.data.res.OrderInfoNewBo;
import java.io.Serializable;
import java.util.List;

public class CreateOrderResult implements Serializable {
    public ClearingInfo ClearingParam;
    public String FailReason;
    public boolean IsChangePrice;
    public List<OrderInfoNewBo> OrderList;
}
