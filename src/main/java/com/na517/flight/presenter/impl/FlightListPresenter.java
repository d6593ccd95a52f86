package com.na517.flight.presenter.impl;

public class FlightListPresenter extends com.tools.common.presenter.AbstractPresenter<com.na517.flight.presenter.IFlightListContract.View> implements com.na517.flight.presenter.IFlightListContract.Presenter {
}
