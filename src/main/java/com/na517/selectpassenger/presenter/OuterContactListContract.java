/*
 * Declares the outside-contact list of the passenger picker. The presenter loads the contacts and
 * keeps the passengers picked so far, together with a total limit and a business type. The view
 * shows the list, offers a choice among same-named passengers and shows the selected count.
 */
package com.na517.selectpassenger.presenter;

import com.na517.selectpassenger.model.FrequentPassenger;
import com.na517.selectpassenger.model.response.OuterContactInfo;
import com.tools.common.model.BizType;
import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;

import java.util.List;

/**
 * Contract between the outside-contact list and its presenter.
 */
public interface OuterContactListContract {
    interface View extends BaseView {
        void renderOuterContactsView(List<OuterContactInfo> contactInfoList);

        /**
         * Gets the passengers that share one name, so the user can pick one.
         */
        void renderManualSelectView(List<FrequentPassenger> sameNameList);

        void renderSelectResultView(int count);
    }

    interface Presenter extends BasePresenter<View> {
        void getOuterContacts();

        void setTotalLimit(int total);

        void setBizeType(BizType bizType);

        void setSelectedPassenger(List<FrequentPassenger> selectedPassengerList);

        List<FrequentPassenger> getSelectedPassenger();
    }
}
