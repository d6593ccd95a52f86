package com.na517.flight.presenter.impl;

import com.na517.flight.presenter.FlightInfoContract;
import com.tools.common.presenter.AbstractPresenter;

/**
 * Presenter of the flight information card; the card only shows what it is given.
 */
public class FlightInfoPresenter extends AbstractPresenter<FlightInfoContract.View> implements FlightInfoContract.Presenter {
}
