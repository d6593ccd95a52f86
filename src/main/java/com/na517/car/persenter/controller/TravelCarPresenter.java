/*
 * Binds a TravelCarContract view to AbstractPresenter without adding any fields or methods.
 */
package com.na517.car.persenter.controller;

import com.na517.car.persenter.contract.TravelCarContract;
import com.tools.common.presenter.AbstractPresenter;

public class TravelCarPresenter extends AbstractPresenter<TravelCarContract.IView> implements TravelCarContract.IPresenter {

}
