package com.na517.business.standard.presenter;

import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;

/**
 * Screen contract for the over-standard detail page. The page shows the list it is given, so
 * the presenter makes no calls of its own.
 */
public interface ViolateDetailContract {

    interface View extends BaseView {
    }

    interface Presenter extends BasePresenter<View> {
    }
}
