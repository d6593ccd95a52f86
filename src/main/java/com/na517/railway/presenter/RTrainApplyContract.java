/*
 * MVP contract: the presenter checks the input and submits. Because submitRefundApply returns
 * nothing, the outcome comes back only through the view's result, no-service and toast callbacks.
 * The two checks answer with a boolean.
 */
package com.na517.railway.presenter;

import android.content.Context;

import com.na517.railway.business.response.model.train.CreateTrainOrderResult;
import com.na517.railway.business.response.model.train.Passenger;
import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;

import java.util.List;

/**
 * Refund application: checks the chosen passengers and the service hours, then submits.
 */
public interface RTrainApplyContract {

    interface Presenter extends BasePresenter<View> {

        /**
         * The reason arrives as a chosen option plus a separate free text.
         */
        void submitRefundApply(Context context, CreateTrainOrderResult createTrainOrderResult, String selectReason, String otherReason);

        boolean checkCheckedPassenger(List<Passenger> passengerList);

        boolean checkTrainStartTime(Context context);
    }

    interface View extends BaseView {

        void showRefundApplyResult(boolean isSuccess);

        void showTimeWithoutServiceTips();

        void showToast(String message);
    }
}
