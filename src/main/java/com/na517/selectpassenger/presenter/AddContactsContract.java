/*
 * Pairs a view that is told the outcome of an add with a presenter that holds the outside contact
 * being entered and performs the add with it.
 */
package com.na517.selectpassenger.presenter;

import com.na517.selectpassenger.model.request.InBigAddOutContactsInfoVo;
import com.lanvedor.business.response.model.OutBaseResponseVo;
import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;

/**
 * Contract between the add-outside-contact screen and its presenter.
 */
public interface AddContactsContract {
    interface View extends BaseView {
        void renderAddResult(OutBaseResponseVo vo);
    }

    interface Presenter extends BasePresenter<View> {
        InBigAddOutContactsInfoVo getContactsInfo();

        void addContacts(InBigAddOutContactsInfoVo contactsInfo);
    }
}
