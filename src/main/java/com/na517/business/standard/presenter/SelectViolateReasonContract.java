package com.na517.business.standard.presenter;

import com.na517.business.standard.model.TSReasonModel;
import com.na517.business.standard.model.TSReasonRequest;
import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;

import java.util.ArrayList;

/**
 * Screen contract for choosing an over-standard reason.
 */
public interface SelectViolateReasonContract {

    interface View extends BaseView {
        void notifyAdapter(ArrayList<TSReasonModel> list);
    }

    interface Presenter extends BasePresenter<View> {
        /**
         * Reasons for hotel, train and car standards.
         */
        void getReasonList(TSReasonRequest request);

        /**
         * Reasons for flight standards, sent with the caller's user request.
         */
        void getFlightNewReasonList(TSReasonRequest request, String userRequest);
    }
}
