/*
 * Sends the pay request that the view builds and reports the outcome back to the view as a
 * PayResult, or sends the user to another screen for some error codes. A response that parses to
 * an object is marked PayResult true. A response that parses to nothing gets a fresh PayResult
 * marked false. When mIsCreateOrder is false, error codes 40002, 40004 and 40003 open the
 * company-payment screen with pay type 1, 2 or 3, and 20002 opens the single-pay error dialog.
 * Every other error toasts its message and reports a failed PayResult. The error path falls back
 * to mOrderId and mOrderMoney, so callers set them before paying.
 */
package com.lanvedor.business.flight;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.lanvedor.activity.flight.ContactWitchCorporateActivity;
import com.lanvedor.business.request.model.PayRequestParameter;
import com.lanvedor.business.response.model.OrderDetailBean;
import com.lanvedor.business.response.model.PayResult;
import com.lanvedor.config.url.UrlFlightPath;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

/**
 * Asks for the payment of a flight order. Orders paid by company monthly settlement (error codes
 * 40002, 40003, 40004) go on to the company-payment screen; 20002 shows the single pay error.
 */
public class PayPresent {
    private IBusinessPay mView;
    public String mOrderId;
    public double mOrderMoney;
    public OrderDetailBean mOrderDetail;
    /**
     * Defaults to true, and then every error ends in the toast and a failed result; the
     * company-payment and 20002 routes apply only when it is false.
     */
    public boolean mIsCreateOrder = true;

    public PayPresent(IBusinessPay view) {
        mView = view;
    }

    public void getPayUrl(Context context) {
        getPayUrl(context, false);
    }

    /**
     * isPayTogether is true when the linked order is paid in the same payment. The request the
     * view builds already carries the joint amount, so the flag changes nothing here.
     */
    public void getPayUrl(final Context context, final boolean isPayTogether) {
        // Read once before the request, so the error path builds its extras from the same order ID
        // and amount that were sent.
        final PayRequestParameter param = mView.getPayRequestParameter();
        NetWorkUtils.start(context, UrlFlightPath.FLIGHT_ROOT_PATH, UrlFlightPath.ORDER_PAY, param, new ResponseCallback() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(String result) {
                // Fastjson yields null for a body that parses to nothing; a fresh PayResult
                // flagged false is reported instead of null.
                PayResult payResult = JSON.parseObject(result, PayResult.class);
                if (payResult == null) {
                    payResult = new PayResult();
                    payResult.PayResult = false;
                } else {
                    payResult.PayResult = true;
                }
                // The view gets the same PayResult type for success and failure, told apart only
                // by the PayResult flag.
                mView.notifyPayResult(payResult);
            }

            @Override
            public void onError(ErrorInfo error) {
                int errorCode = error.getErrorCode();
                if (!mIsCreateOrder) {
                    // Stays 0 when no company-payment route applies; for example, 40004 gives
                    // payType 2, which is passed on as PayType.
                    int payType = 0;
                    if (errorCode == 40002) {
                        payType = 1;
                    } else if (errorCode == 40004) {
                        payType = 2;
                    } else if (errorCode == 40003) {
                        payType = 3;
                    }
                    if (payType != 0) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("OrderDetail", mOrderDetail);
                        bundle.putBoolean("IsCreateOrder", false);
                        // Uses the order ID from the sent request, and falls back to mOrderId when
                        // the request or its ID is null.
                        bundle.putString("OrderId", param != null && param.OrderID != null ? param.OrderID : mOrderId);
                        // The request's amount wins over mOrderMoney whenever param is non-null,
                        // even when that amount is 0; putSerializable boxes the double.
                        bundle.putSerializable("OrderMoney", param != null ? param.OrderMoney : mOrderMoney);
                        bundle.putString("reason", error.getMessage());
                        bundle.putInt("PayType", payType);
                        IntentUtils.startActivity(context, ContactWitchCorporateActivity.class, bundle);
                        // Returns without calling notifyPayResult, so the view gets no failure
                        // result on this route.
                        return;
                    }
                    if (errorCode == 20002) {
                        mView.showSinglePayErrorDialog(error.getMessage());
                        return;
                    }
                }
                // An empty message skips the toast, but the failed result is still sent.
                if (!StringUtils.isEmpty(error.getMessage())) {
                    ToastUtils.showMessage(error.getMessage());
                }
                PayResult payResult = new PayResult();
                payResult.PayResult = false;
                mView.notifyPayResult(payResult);
            }
        });
    }
}
