package com.na517.flight.presenter.impl;

public class FlightSearchActivityPresenter extends com.tools.common.presenter.AbstractPresenter<com.na517.flight.presenter.FlightSearchActivityContract.View> implements com.na517.flight.presenter.FlightSearchActivityContract.Presenter {
}
