package com.na517.flight.data.interfaces;

import com.na517.flight.data.req.AdjustOccupyMoneyReq;
import com.na517.flight.data.req.OrderDetailRequest;
import com.na517.flight.data.req.OrderPNRRequest;
import com.na517.flight.data.req.OverstandardSubmitRequest;
import com.na517.flight.data.req.PayRequestParameterNew;
import com.tools.common.network.callback.ResponseCallback;

/**
 * Post-booking order operations: PNR polling, detail, over-standard submission, payment URL and
 * budget check. Every method returns the raw ResponseCallback result. The refund lookup takes a
 * bare order id rather than a request object.
 */
public interface IFlightOrderDetailRepository {
    /**
     * 查询出票PNR码
     * @param req
     */
    void pollPNRCode(OrderPNRRequest req,final ResponseCallback response);

    /**
     * 订单查询
     * @param req
     * @param response
     */
    void reqOrderDetail(OrderDetailRequest req, final ResponseCallback response);

    /**
     * 执行超标申请提交
     * @param req
     * @param response
     */
    void submitOverstandard(OverstandardSubmitRequest req,final ResponseCallback response);

    /**
     * 执行获取支付地址
     * @param reqParam
     * @param response
     */
    void reqGetPayUrl(PayRequestParameterNew reqParam,final ResponseCallback response);

    /**
     * 执行判断为超预算校验
     * @param req
     * @param response
     */
    void queryFlightAdjustBudgetOccupyMoney(AdjustOccupyMoneyReq req,final ResponseCallback response);

    /**
     * 退票详情查询
     */
    void reqOrderRefundDetail(String orderId,final ResponseCallback response);

}
