/*
 * Pairs the add-personal-passenger screen with its presenter: the presenter saves a filled
 * AddPrivatePassenger, and the view has one callback for the finished save.
 */
package com.na517.selectpassenger.presenter;

import com.na517.selectpassenger.model.request.AddPrivatePassenger;
import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;

/**
 * Contract between the add-personal-passenger screen and its presenter.
 */
public interface AddPersonalPassengerContract {
    interface View extends BaseView {
        void notifyAddOfficialResult();
    }

    interface Presenter extends BasePresenter<View> {
        void savePassenger(AddPrivatePassenger addParam);
    }
}
