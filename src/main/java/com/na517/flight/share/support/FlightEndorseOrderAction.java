/*
 * Loads a change order by id, using the current account's TMC, company and user numbers, and
 * builds an OrderShareResult from it. The result holds three fixed share rows, one ticked
 * passenger per changed ticket, and a base sentence taken from the last voyage. It reaches the
 * screen through IShareOrder.notifyResult; an empty response or a failed request notifies nothing.
 * onSelectChannel returns the content unchanged for every channel.
 */
package com.na517.flight.share.support;

import com.alibaba.fastjson.JSON;
import com.na517.car.activity.share.OrderShareResultModel;
import com.na517.flight.config.UrlFlightPath;
import com.na517.flight.data.req.MRescheduleDetailRequest;
import com.na517.flight.data.res.ChangeOrderDetailVo;
import com.na517.flight.data.res.ChangeTicketInfoBo;
import com.na517.flight.data.res.MChangeVoyageInfo;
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
 * Loads a flight change order and turns it into the share data of FlightEndroseOrderActivity.
 * The share rows come in the order the screen reads them: 证件号, 票号, 改签费.
 */
public class FlightEndorseOrderAction implements IHandleAction<String> {

    /**
     * Share template of a changed flight order.
     */
    public static final String FLIGHT_EDORSE_ORDER_ID = "YH_CLXT_DDFX_JP_YGQ_LINK";

    @Override
    public void onHandleParam(final ParentActivity context, final IShareOrder shareOrder, final String orderId) {
        // The account numbers are read when the request is built and sent together with the order
        // id.
        FlightAccountInfo accountInfo = FlightAccountInfo.getAccountInfo();
        MRescheduleDetailRequest request = new MRescheduleDetailRequest();
        request.Orderid = orderId;
        request.TMCNo = accountInfo.tmcNo;
        request.CorpNo = accountInfo.companyNo;
        request.UserNo = accountInfo.userNo;
        NetWorkUtils.start(context, UrlFlightPath.getOldFlightRootPath(), UrlFlightPath.RESCHEDULEDETAIL, request, new ResponseCallback() {
            @Override
            public void onLoading() {
                context.showLoadingDialog();
            }

            @Override
            public void onSuccess(String result) {
                // Dismissed before parsing so the dialog closes even when the response is dropped
                // below.
                context.dismissLoadingDialog();
                ChangeOrderDetailVo change = JSON.parseObject(result, ChangeOrderDetailVo.class);
                // Without an order part there is nothing to share, so the screen is not notified
                // at all.
                if (change == null || change.Order == null) {
                    return;
                }
                OrderShareResult shareResult = new OrderShareResult();
                ArrayList<OrderShareResultModel> models = new ArrayList<>();
                // All three rows start ticked. The certificate and ticket rows carry no value
                // here, while the fee row holds the change fee.
                models.add(model("证件号", "", true));
                models.add(model("票号", "", true));
                // toPlainString keeps the fee out of exponent form, so a fee held as 1E+2 is shown
                // as 100; a missing fee is shown as 0.
                models.add(model("改签费", change.Order.ChangeTickFee == null ? "0"
                        : change.Order.ChangeTickFee.toPlainString(), true));
                shareResult.orderShareResultModels = models;

                ArrayList<PassengerInfo> passengers = new ArrayList<>();
                // Each changed ticket becomes one passenger, ticked by default, with its name,
                // card number, card type and ticket number. No tickets gives an empty list rather
                // than null.
                if (change.Tickets != null) {
                    for (ChangeTicketInfoBo ticket : change.Tickets) {
                        PassengerInfo passengerInfo = new PassengerInfo();
                        passengerInfo.ticketInfos = new TicketInfoBos();
                        passengerInfo.ticketInfos.username = ticket.UserName;
                        passengerInfo.ticketInfos.cardno = ticket.CardNo;
                        passengerInfo.ticketInfos.cardtypename = ticket.CardTypeName;
                        passengerInfo.ticketInfos.ticketno = ticket.TicketNo;
                        passengerInfo.ticketInfos.isChecked = true;
                        passengers.add(passengerInfo);
                    }
                }
                shareResult.passengerInfoLists = passengers;
                shareResult.baseModel = getBaseModel(change);
                // The requested order id is echoed back; refundOrderId stays unset.
                shareResult.orderid = orderId;
                shareOrder.notifyResult(shareResult);
            }

            @Override
            public void onError(ErrorInfo error) {
                context.dismissLoadingDialog();
                ToastUtils.showMessage(error.getMessage());
            }
        });
    }

    private static OrderShareResultModel model(String name, String value, boolean checked) {
        OrderShareResultModel model = new OrderShareResultModel();
        model.typeName = name;
        model.typeValue = value;
        model.isChecked = checked;
        return model;
    }

    /**
     * The new trip, for example "已改签CA1234次航班【北京-上海 2024-01-01 08:00】，乘机人"; the screen
     * appends the chosen passengers.
     */
    private String getBaseModel(ChangeOrderDetailVo change) {
        StringBuilder builder = new StringBuilder("已改签");
        if (change.Voyages != null && !change.Voyages.isEmpty()) {
            // Only the last voyage is described. With no voyages, the sentence is just 已改签
            // followed by 乘机人.
            MChangeVoyageInfo voyage = change.Voyages.get(change.Voyages.size() - 1);
            builder.append(voyage.FlightNo).append("次航班【")
                    .append(voyage.DeptCityCh).append("-").append(voyage.ArrCityCh)
                    .append(" ").append(voyage.DeptTime).append("】，");
        }
        builder.append("乘机人");
        return builder.toString();
    }

    @Override
    public String onSelectChannel(String channelName, String content) {
        // Every channel gets the content unchanged.
        return content;
    }
}
