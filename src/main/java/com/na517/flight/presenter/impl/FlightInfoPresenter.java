package com.na517.flight.presenter.impl;

public class FlightInfoPresenter extends com.tools.common.presenter.AbstractPresenter<com.na517.flight.presenter.FlightInfoContract.View> implements com.na517.flight.presenter.FlightInfoContract.Presenter {
}
