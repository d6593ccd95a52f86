package com.na517.flight.interfaceaddressbook;

import com.alibaba.fastjson.JSONObject;
import com.na517.flight.data.res.OrderDetailNewBean;

/**
 * A screen that loads a flight order: it supplies the query and shows the detail.
 */
public interface IBusinessGetOrderDetail {

    JSONObject getOrderDetailParamas();

    void refreshOrderDetailView(OrderDetailNewBean orderInfo);
}
