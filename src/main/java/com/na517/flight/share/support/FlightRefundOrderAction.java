/*
 * Loads a refund order's details with the signed-in account's TMC, company and user numbers and
 * hands the share content to the screen. onHandleParam sends one request. The callback shows a
 * loading dialog while it runs. On success it parses the JSON reply into a RefundResponse, builds
 * the share rows and calls IShareOrder.notifyResult once. On failure it only shows the error as a
 * toast. onSelectChannel returns the text unchanged for every channel.
 */
package com.na517.flight.share.support;

import com.alibaba.fastjson.JSON;
import com.na517.car.activity.share.OrderShareResultModel;
import com.na517.flight.config.UrlFlightPath;
import com.na517.flight.data.req.MRescheduleDetailRequest;
import com.na517.flight.data.res.RefundResponse;
import com.na517.flight.data.res.ReverseTicketInfoBo;
import com.na517.flight.data.res.ReverseVoyageInfoBo;
import com.na517.flight.data.res.TicketInfoBos;
import com.na517.flight.model.FlightAccountInfo;
import com.na517.flight.share.model.OrderShareResult;
import com.na517.flight.share.model.PassengerInfo;
import com.tools.common.activity.ParentActivity;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.ToastUtils;
import com.na517.car.activity.share.IShareOrder;

import java.util.ArrayList;

/**
 * Loads a flight refund order and turns it into the share data of FlightRefundOrderActivity:
 * the refund amount row, one checked row per passenger and the trip text.
 */
public class FlightRefundOrderAction implements IHandleAction<String> {

    /**
     * Share template of a refunded flight order.
     */
    public static final String FLIGHT_REFUND_ORDER_MSG_ID = "YH_CLXT_DDFX_JP_YTP_LINK2";

    @Override
    public void onHandleParam(final ParentActivity context, final IShareOrder shareOrder, final String orderId) {
        // The account supplies the TMC, company and user numbers that the refund detail request
        // needs besides the order id.
        FlightAccountInfo accountInfo = FlightAccountInfo.getAccountInfo();
        MRescheduleDetailRequest request = new MRescheduleDetailRequest();
        request.Orderid = orderId;
        request.TMCNo = accountInfo.tmcNo;
        request.CorpNo = accountInfo.companyNo;
        request.UserNo = accountInfo.userNo;
        // Refund details come from the old flight service root, not the current one, and the reply
        // is handled in the callback below.
        NetWorkUtils.start(context, UrlFlightPath.getOldFlightRootPath(), UrlFlightPath.REFUNDDETAIL, request, new ResponseCallback() {
            @Override
            public void onLoading() {
                context.showLoadingDialog();
            }

            @Override
            public void onSuccess(String result) {
                // The dialog is dismissed before parsing, so it also closes when the reply is
                // empty and the method returns early.
                context.dismissLoadingDialog();
                RefundResponse refund = JSON.parseObject(result, RefundResponse.class);
                // Without the reverse order block there is no refund amount or refund order id. In
                // that case the screen is never notified and no message is shown.
                if (refund == null || refund.ReverseOrderInfoBo == null) {
                    return;
                }
                OrderShareResult shareResult = new OrderShareResult();
                ArrayList<OrderShareResultModel> models = new ArrayList<>();
                OrderShareResultModel model = new OrderShareResultModel();
                model.typeName = "退款金额";
                // RefundMoney is shown as the service sends it, with no formatting.
                model.typeValue = refund.ReverseOrderInfoBo.RefundMoney;
                model.isChecked = true;
                models.add(model);
                shareResult.orderShareResultModels = models;

                ArrayList<PassengerInfo> passengers = new ArrayList<>();
                // A reply without tickets still notifies the screen, with an empty passenger list
                // rather than null.
                if (refund.ReverseTicketInfoBos != null) {
                    for (ReverseTicketInfoBo ticket : refund.ReverseTicketInfoBos) {
                        PassengerInfo passengerInfo = new PassengerInfo();
                        passengerInfo.ticketInfos = new TicketInfoBos();
                        passengerInfo.ticketInfos.username = ticket.UserName;
                        passengerInfo.ticketInfos.cardno = ticket.CardNo;
                        passengerInfo.ticketInfos.cardtypename = ticket.CardTypeName;
                        passengerInfo.ticketInfos.ticketno = ticket.TicketNo;
                        // Every passenger starts checked, so the default share includes all of
                        // them.
                        passengerInfo.ticketInfos.isChecked = true;
                        passengers.add(passengerInfo);
                    }
                }
                shareResult.passengerInfoLists = passengers;
                shareResult.baseModel = getBaseModel(refund);
                // orderid keeps the id the screen passed in, while refundOrderId is the service's
                // own id for the refund order; the result carries both.
                shareResult.orderid = orderId;
                shareResult.refundOrderId = refund.ReverseOrderInfoBo.OrderId;
                shareOrder.notifyResult(shareResult);
            }

            @Override
            public void onError(ErrorInfo error) {
                context.dismissLoadingDialog();
                // Errors only toast; notifyResult is not called, so the screen gets no share data.
                ToastUtils.showMessage(error.getMessage());
            }
        });
    }

    /**
     * The trip part of the share text, for example "CA1234次航班【北京-上海 2024-01-01 08:00】乘机人【";
     * the screen appends the chosen passengers and closes the bracket.
     */
    private String getBaseModel(RefundResponse refund) {
        // Only the first voyage is written, so a multi-leg refund shows its first leg only. With
        // no voyage the text is just the passenger lead-in "乘机人【".
        StringBuilder builder = new StringBuilder();
        if (refund.ReverseVoyageInfoBos != null && !refund.ReverseVoyageInfoBos.isEmpty()) {
            ReverseVoyageInfoBo voyage = refund.ReverseVoyageInfoBos.get(0);
            builder.append(voyage.FlightNo).append("次航班【")
                    .append(voyage.DeptCityCh).append("-").append(voyage.ArrCityCh)
                    .append(" ").append(voyage.DeptTime).append("】");
        }
        builder.append("乘机人【");
        return builder.toString();
    }

    @Override
    public String onSelectChannel(String channelName, String content) {
        // The share text is the same for every channel.
        return content;
    }
}
