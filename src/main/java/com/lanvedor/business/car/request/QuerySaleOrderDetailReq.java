package com.lanvedor.business.car.request;

import java.io.Serializable;

public class QuerySaleOrderDetailReq implements Serializable {
    private int orderType;

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }
}
