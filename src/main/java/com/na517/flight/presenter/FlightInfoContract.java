/*
 * Declares an empty card view and a presenter typed to it; neither adds methods beyond its base
 * interface.
 */
package com.na517.flight.presenter;

import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;

/**
 * 航班信息卡片
 */
public interface FlightInfoContract {

    interface View extends BaseView {
    }

    interface Presenter extends BasePresenter<View> {
    }
}
