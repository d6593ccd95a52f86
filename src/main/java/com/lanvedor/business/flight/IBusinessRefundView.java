/*
 * View contract that supplies refund parameters as JSON and is told the RefundResult.
 */
package com.lanvedor.business.flight;

import com.alibaba.fastjson.JSONObject;
import com.lanvedor.business.response.model.RefundResult;

public interface IBusinessRefundView {

    JSONObject getRefundParam();

    void notifyUserRefundResult(RefundResult refundResult);
}
