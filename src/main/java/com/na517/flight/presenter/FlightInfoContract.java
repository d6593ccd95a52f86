package com.na517.flight.presenter;

public interface FlightInfoContract {
    interface View extends com.tools.common.presenter.BaseView {
    }

    interface Presenter extends com.tools.common.presenter.BasePresenter<View> {
    }
}
