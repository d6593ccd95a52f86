/*
 * Sends the pay request that the screen builds and returns the outcome to the screen through
 * notifyPayResult, a dialog or a toast. The caller fills the public fields before getPayUrl runs.
 * They are read only when the company account cannot pay, and are then copied into the Bundle for
 * ContactWitchCorporateActivity. Errors are checked in a fixed order: an empty message first, then
 * code 20002, then the three company-account codes. Any other error is reported the same way as an
 * empty message.
 */
package com.na517.flight.presenter.impl;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.na517.flight.activity.ContactWitchCorporateActivity;
import com.na517.flight.data.FlightDataManager;
import com.na517.flight.data.interfaces.IFlightBusinessPay;
import com.na517.selectpassenger.model.response.Contacter;
import com.na517.flight.data.req.PayRequestParameterNew;
import com.na517.flight.data.res.CabinInfoVo;
import com.na517.flight.data.res.FlightInfo;
import com.na517.flight.data.res.GetServiceFeeResult;
import com.na517.flight.data.res.InsuranceProductInfo;
import com.na517.flight.data.res.OrderDetailNewBean;
import com.na517.flight.data.res.PayResult;
import com.na517.flight.model.FlightCommonPassenger;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;

/**
 * Pays a flight order: the screen supplies the pay request, the result goes back to it. When the
 * company account cannot pay (not opened, overdue or too low) the explanation screen is opened
 * with the order (and, for a new order, the whole booking) so the user can pay personally.
 */
public class FlightPayPresent {

    /**
     * Controls whether the booking fields below go into the Bundle; when false they are ignored.
     */
    public boolean mIsCreateOrder;
    public String mOrderId;
    public double mOrderMoney;
    public OrderDetailNewBean mOrderDetail;
    public FlightInfo mFlightInfo;
    public FlightInfo mRoundFlightInfo;
    public CabinInfoVo mSeatInfo;
    public ArrayList<InsuranceProductInfo> mInsuranceProductInfoList;
    public ArrayList<FlightCommonPassenger> mPassengerChoiceList;
    public GetServiceFeeResult mGetServiceFeeResult;
    public Contacter mContacter;

    private final IFlightBusinessPay mView;

    public FlightPayPresent(IFlightBusinessPay view) {
        this.mView = view;
    }

    /**
     * @param isRoundFlight whether both legs of a round trip are paid
     */
    public void getPayUrl(final Context context, final boolean isRoundFlight) {
        // Built once and captured by the callback, so the error path reports the same order id and
        // amount that were sent.
        final PayRequestParameterNew request = mView.getPayRequestParameter(false);
        FlightDataManager.getInstance().reqGetPayUrl(request, new ResponseCallback() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(String result) {
                // A body that does not parse becomes a result with PayResult false. Any parsed
                // body is marked true, overwriting whatever flag it carried.
                PayResult payResult = JSON.parseObject(result, PayResult.class);
                if (payResult == null) {
                    payResult = new PayResult();
                    payResult.PayResult = false;
                } else {
                    payResult.PayResult = true;
                }
                mView.notifyPayResult(payResult);
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                // detailData may not parse into a PayResult; if the result is null, report falls
                // back to a toast.
                PayResult payResult = JSON.parseObject(errorInfo.detailData, PayResult.class);
                int errorCode = errorInfo.getErrorCode();
                // Checked before any error code, so a 40002 error with an empty message is
                // reported and never opens the explanation screen.
                if (StringUtils.isEmpty(errorInfo.getMessage())) {
                    report(payResult, errorInfo);
                    return;
                }
                if (errorCode == 20002) {
                    mView.showSinglePayErrorDialog(errorInfo.getMessage());
                    return;
                }
                // 40002 company pay not opened, 40004 overdue, 40003 credit too low.
                int payType = errorCode == 40002 ? 1 : errorCode == 40004 ? 2 : errorCode == 40003 ? 3 : 0;
                if (payType == 0) {
                    report(payResult, errorInfo);
                    return;
                }
                // The explanation screen reads these keys. The booking keys are added only for an
                // order being created, so that screen can rebuild the whole booking.
                Bundle bundle = new Bundle();
                bundle.putSerializable("OrderDetail", mOrderDetail);
                // When the view returned a null request, mOrderId and mOrderMoney set by the
                // caller are used instead.
                bundle.putString("OrderId", request == null ? mOrderId : request.OrderID);
                bundle.putSerializable("OrderMoney", request == null ? mOrderMoney : request.OrderMoney);
                bundle.putBoolean("IsRound", isRoundFlight);
                bundle.putString("reason", errorInfo.detailData);
                bundle.putBoolean("IsCreateOrder", mIsCreateOrder);
                if (mIsCreateOrder) {
                    bundle.putSerializable("FlightInfo", mFlightInfo);
                    bundle.putSerializable("RoundFlightInfo", mRoundFlightInfo);
                    bundle.putSerializable("SeatInfo", mSeatInfo);
                    bundle.putSerializable("InsuranceProductInfos", mInsuranceProductInfoList);
                    bundle.putSerializable("GetServiceFeeResult", mGetServiceFeeResult);
                    bundle.putSerializable("Passangers", mPassengerChoiceList);
                    bundle.putSerializable("Contact", mContacter);
                }
                // PayType is always 1, 2 or 3 here, because 0 returned above.
                bundle.putInt("PayType", payType);
                IntentUtils.startActivity(context, ContactWitchCorporateActivity.class, bundle);
            }
        });
    }

    /**
     * Passes a parsed error body to the screen as a failed payment; without a body, only the error
     * message is shown as a toast.
     */
    private void report(PayResult payResult, ErrorInfo errorInfo) {
        if (payResult == null) {
            ToastUtils.showMessage(errorInfo.getMessage());
        } else {
            payResult.PayResult = false;
            mView.notifyPayResult(payResult);
        }
    }
}
