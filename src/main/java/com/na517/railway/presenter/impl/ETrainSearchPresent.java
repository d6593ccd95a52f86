package com.na517.railway.presenter.impl;

import com.na517.railway.presenter.ETrainSearchContract;
import com.tools.common.presenter.AbstractPresenter;

/**
 * Presenter of the change search screen; the screen makes no server call of its own.
 */
public class ETrainSearchPresent extends AbstractPresenter<ETrainSearchContract.View> implements ETrainSearchContract.Presenter {
}
