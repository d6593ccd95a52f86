/*
 * Pairs the order confirmation and order detail view with a presenter that issues its requests.
 * These cover order detail (including the other leg of a round trip), system config, service fee,
 * refund and change rules, payment, cancelling an order or a change, and the change and refund
 * order details. The view's result methods take the matching response types: refreshOrderDetail
 * takes OrderDetailNewBean, and loadRefundOrderDetailSuccess takes RefundResponse. getServiceFee
 * differs because it returns its value directly.
 */
package com.na517.flight.presenter;

import android.content.Context;

import com.na517.flight.data.req.MRescheduleDetailRequest;
import com.na517.flight.data.req.OrderDetailRequest;
import com.na517.flight.data.req.PayRequestParameterNew;
import com.na517.flight.data.req.RescheduleRuleRequestParameter;
import com.na517.flight.data.res.CabinInfoVo;
import com.na517.flight.data.res.CancelRescheduleBean;
import com.na517.flight.data.res.ChangeOrderDetailVo;
import com.na517.flight.data.res.FlightInfo;
import com.na517.flight.data.res.GetServiceFeeResult;
import com.na517.flight.data.res.OrderDetailNewBean;
import com.na517.flight.data.res.PayResult;
import com.na517.flight.data.res.RefundEndorseModel;
import com.na517.flight.data.res.RefundResponse;
import com.tools.common.activity.ParentActivity;
import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;
import com.na517.publiccomponent.model.MiddleWareCity;

import java.math.BigDecimal;

/**
 * 订单确认与订单详情：订单、退改规则、服务费、支付、取消、改签单和退票单
 */
public interface IFlightDetailConfirmContract {

    interface View extends BaseView {

        void refreshOrderDetail(OrderDetailNewBean info);

        /**
         * 往返订单中另一程的订单详情
         */
        void refreshOtherOrderDetail(OrderDetailNewBean info);

        void refreshSystemConfig(String config);

        void loadServiceFeeSuccess(GetServiceFeeResult result);

        /**
         * Receives the outbound and the return leg's rules together in one call rather than one
         * call per leg.
         */
        void showReturnAndChangeRules(RefundEndorseModel forwardRefundEndorseModel, RefundEndorseModel roundRefundEndorseModel);

        void notifyPayResult(PayResult payResult);

        /**
         * Takes only a message text, unlike notifyPayResult, which takes the whole PayResult.
         */
        void showSinglePayErrorDialog(String message);

        void cancelOrderSuccess(String result);

        void cancelChangeSuccess(CancelRescheduleBean result);

        void loadChangeOrderDetailSuccess(ChangeOrderDetailVo result);

        void loadRefundOrderDetailSuccess(RefundResponse result);
    }

    interface Presenter extends BasePresenter<View> {

        void initAllSystem();

        void getOrderDetail(OrderDetailRequest orderDetailRequest);

        void getAnotherOrderDetail(OrderDetailRequest orderDetailRequest);

        void reqServiceFeeFromNet(OrderDetailNewBean orderDetailNewBean);

        /**
         * Answers synchronously with a double, although the fare and tax totals come in as
         * BigDecimal; the fee rule comes from the GetServiceFeeResult passed in.
         */
        double getServiceFee(GetServiceFeeResult serviceFeeResult, CabinInfoVo cabinInfo, int adultNum, BigDecimal totalAduFee, BigDecimal totalAduTax);

        /**
         * isRoundTrip tells whether the round flight and seat belong with the forward pair in this
         * one request.
         */
        void reqRegressionDetailsFromNet(FlightInfo forwardFlightInfo, CabinInfoVo forwardSeatInfo, FlightInfo roundFlightInfo, CabinInfoVo roundSeatInfo, boolean isRoundTrip, RescheduleRuleRequestParameter requestPamars);

        void getPayUrl(Context context, PayRequestParameterNew requestPamars);

        void cancelOrder(String orderID);

        void cancelChangeApply(OrderDetailRequest request);

        void requestChangeOrderDetail(MRescheduleDetailRequest request);

        void requestRefundOrderDetail(MRescheduleDetailRequest request);

        /**
         * The date is a plain String, and origin and dest are MiddleWareCity values of the new
         * search.
         */
        void goFlightList(ParentActivity context, MiddleWareCity origin, MiddleWareCity dest, String mGoDate);
    }
}
