package com.na517.railway.presenter;

import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;

/**
 * Change search screen: the search form works locally and hands the query to ETrainListActivity.
 */
public interface ETrainSearchContract {

    interface Presenter extends BasePresenter<View> {
    }

    interface View extends BaseView {
    }
}
