/*
 * View contract that supplies the order-detail query as JSON and is refreshed with the parsed
 * order detail.
 */
package com.lanvedor.business.flight;

import com.alibaba.fastjson.JSONObject;
import com.lanvedor.business.response.model.OrderDetailBean;

public interface IBusinessGetOrderDetail {

    JSONObject getOrderDetailParamas();

    void refreshOrderDetailView(OrderDetailBean orderDetailBean);
}
