/*
 * Sends the order-detail screen's requests and passes each raw result to the caller's
 * ResponseCallback unchanged. All but one go through gateway(), which fixes the flight root path
 * and user request and lets each call choose its service name. Over-standard approval uses the
 * air-ticket standard service, while the rest use the trade-integrate controller. The refund
 * detail alone uses NetWorkUtils.start on the old root path.
 */
package com.na517.flight.data.impl;

import com.alibaba.fastjson.JSONObject;
import com.na517.flight.config.UrlFlightPath;
import com.na517.flight.data.interfaces.IFlightOrderDetailRepository;
import com.na517.flight.data.req.AdjustOccupyMoneyReq;
import com.na517.flight.data.req.OrderDetailRequest;
import com.na517.flight.data.req.OrderPNRRequest;
import com.na517.flight.data.req.OverstandardSubmitRequest;
import com.na517.flight.data.req.PayRequestParameterNew;
import com.na517.flight.util.UserRequestUtil;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;

/**
 * Order operations after booking. Every call hands the raw result to the caller's callback.
 */
public class FlightListOrderDetailRepository implements IFlightOrderDetailRepository {

    @Override
    public void pollPNRCode(OrderPNRRequest req, ResponseCallback response) {
        // The PNR code is fetched once per call; any repeat polling is left to the caller.
        gateway(UrlFlightPath.CL_TRADE_INTEGRATE_SERVICE_PUBLIC_CONTROLLER, UrlFlightPath.ORDER_CODE_PNR, req, response);
    }

    @Override
    public void reqOrderDetail(OrderDetailRequest req, ResponseCallback response) {
        gateway(UrlFlightPath.CL_TRADE_INTEGRATE_SERVICE_PUBLIC_CONTROLLER, UrlFlightPath.QUERY_ORDER, req, response);
    }

    @Override
    public void submitOverstandard(OverstandardSubmitRequest req, ResponseCallback response) {
        // This is the only call here on the air-ticket standard service rather than the
        // trade-integrate controller.
        gateway(UrlFlightPath.CL_AIR_TICKET_STANDARD_SERVICE, UrlFlightPath.SUBMIT_OVER_STANDARD_APPROVAL, req, response);
    }

    @Override
    public void reqGetPayUrl(PayRequestParameterNew reqParam, ResponseCallback response) {
        gateway(UrlFlightPath.CL_TRADE_INTEGRATE_SERVICE_PUBLIC_CONTROLLER, UrlFlightPath.ORDER_PAY, reqParam, response);
    }

    @Override
    public void queryFlightAdjustBudgetOccupyMoney(AdjustOccupyMoneyReq req, ResponseCallback response) {
        gateway(UrlFlightPath.CL_TRADE_INTEGRATE_SERVICE_PUBLIC_CONTROLLER, UrlFlightPath.ADJUST_BUDGET, req, response);
    }

    /**
     * The refund detail is read on the old interface address by order id.
     */
    @Override
    public void reqOrderRefundDetail(String orderId, ResponseCallback response) {
        JSONObject param = new JSONObject();
        // The old refund interface takes the order id under the key Orderid.
        param.put("Orderid", orderId);
        NetWorkUtils.start(BaseApplication.getContext(), UrlFlightPath.getOldFlightRootPath(),
                UrlFlightPath.REFUNDDETAIL, param, response);
    }

    /**
     * The service name is a parameter here, unlike the booking repository's helper, because this
     * class uses two gateway services.
     */
    private void gateway(String serviceName, String path, Object param, ResponseCallback response) {
        NetWorkUtils.startByGateway(BaseApplication.getContext(), UrlFlightPath.getFlightRootPath(),
                serviceName, null, path, param, UserRequestUtil.getUserRequest(), response);
    }
}
