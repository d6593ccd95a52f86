/*
 * Fetches the refund and change rules for the cabin that the view describes, through the
 * QUERYRULES operation under the flight root path. The parsed RefundEndorseModel goes to the view.
 * Errors only toast their message and never call back the view.
 */
package com.lanvedor.business.flight;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvedor.business.request.model.RescheduleRuleRequestParameter;
import com.lanvedor.config.url.UrlFlightPath;
import com.lanvedor.model.RefundEndorseModel;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.ToastUtils;

/**
 * Loads the refund and change rules of a booked cabin.
 */
public class RescheduleRulePresent {
    private IBusinessRescheduleRule mView;

    public RescheduleRulePresent(IBusinessRescheduleRule view) {
        mView = view;
    }

    public void flightCabinSelectBuisness(Context context) {
        RescheduleRuleRequestParameter param = mView.getRescheduleRuleParameter();
        NetWorkUtils.start(context, UrlFlightPath.FLIGHT_ROOT_PATH, UrlFlightPath.QUERYRULES, param, new ResponseCallback() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(String result) {
                // There is no null check, so a body that parses to nothing reaches
                // nofifyRescheduleRule as null.
                mView.nofifyRescheduleRule(JSON.parseObject(result, RefundEndorseModel.class));
            }

            @Override
            public void onError(ErrorInfo error) {
                ToastUtils.showMessage(error.getMessage());
            }
        });
    }
}
