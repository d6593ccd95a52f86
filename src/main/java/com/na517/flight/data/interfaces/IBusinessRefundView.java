package com.na517.flight.data.interfaces;

import com.alibaba.fastjson.JSONObject;
import com.na517.flight.data.res.RefundResult;

/**
 * The refund screen: it supplies the refund application and receives the result.
 */
public interface IBusinessRefundView {

    JSONObject getRefundParam();

    void notifyUserRefundResult(RefundResult refundResult);
}
