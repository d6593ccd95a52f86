/*
 * Loads the over-standard reasons a user can pick from and hands them to the view. Each fetch
 * method shows the view's "1" state, calls the reason repository asynchronously, and switches to
 * "2" in both callbacks; a successful reply with a list gets an extra "其它" (other) entry appended
 * before the adapter is refreshed, while an error only shows the message.
 */
package com.na517.business.standard.presenter;

import com.na517.business.standard.callback.TSNetDataResponse;
import com.na517.business.standard.data.TSStandardReasonRepository;
import com.na517.business.standard.data.impl.TSSTandardReasonImpl;
import com.na517.business.standard.model.TSReasonModel;
import com.na517.business.standard.model.TSReasonRequest;
import com.na517.business.standard.model.TSReasonResponse;
import com.tools.common.presenter.AbstractPresenter;

public class SelectViolateReasonPresenter extends AbstractPresenter<SelectViolateReasonContract.View> implements SelectViolateReasonContract.Presenter {

    /**
     * Created inline, so each presenter instance owns its own repository.
     */
    TSStandardReasonRepository mStandardReasonRep = new TSSTandardReasonImpl();

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void getFlightNewReasonList(TSReasonRequest request, String userRequest) { //航班的差标原因
        view.showErrorView("1");
        mStandardReasonRep.fetchFlightStandardReason(request, new TSNetDataResponse<TSReasonResponse>() {
            @Override
            public void onSuccess(TSReasonResponse tsReasonResponse) {
                view.showErrorView("2");
                // A null response or a null reason list leaves the view untouched apart from the
                // "2" call above.
                if (tsReasonResponse != null && tsReasonResponse.StandardOverReasons != null) {
                    TSReasonModel reasonModel = new TSReasonModel();
                    reasonModel.ReasonContent = "其它";
                    // The "其它" entry is appended to the response's own list, so it always appears
                    // last, after the server reasons.
                    tsReasonResponse.StandardOverReasons.add(reasonModel);
                    view.notifyAdapter(tsReasonResponse.StandardOverReasons);
                }
            }

            @Override
            public void onError(String errorContent) {
                view.showErrorView("2");
                view.showErrorMsg(errorContent);
            }
        }, userRequest);
    }

    @Override
    public void getReasonList(TSReasonRequest request) {
        view.showErrorView("1");

        mStandardReasonRep.fetchStandardReason(request, new TSNetDataResponse<TSReasonResponse>() {
            @Override
            public void onSuccess(TSReasonResponse tsReasonResponse) {
                view.showErrorView("2");
                if (tsReasonResponse != null && tsReasonResponse.StandardOverReasons != null) {
                    TSReasonModel reasonModel = new TSReasonModel();
                    reasonModel.ReasonContent = "其它";
                    tsReasonResponse.StandardOverReasons.add(reasonModel);
                    view.notifyAdapter(tsReasonResponse.StandardOverReasons);
                }
            }

            @Override
            public void onError(String errorContent) {
                view.showErrorView("2");
                view.showErrorMsg(errorContent);
            }
        });
    }

}
