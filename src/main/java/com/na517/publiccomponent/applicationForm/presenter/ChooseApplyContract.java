/*
 * The presenter receives a query request in getAppFormInfoFromNet and answers by passing the
 * applications to the view's renderChooseAppForm as a list with one ApplicationFormRes per
 * passenger.
 */
package com.na517.publiccomponent.applicationForm.presenter;

import com.na517.publiccomponent.applicationForm.model.ApplicationFormRes;
import com.na517.publiccomponent.applicationForm.model.InApplicationInfoVo;
import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;

import java.util.List;

/**
 * Contract between the application picker and its presenter.
 */
public interface ChooseApplyContract {
    interface View extends BaseView {
        void renderChooseAppForm(List<ApplicationFormRes> applicationFormResList);
    }

    interface Presenter extends BasePresenter<View> {
        void getAppFormInfoFromNet(InApplicationInfoVo inApplicationInfoVo);
    }
}
