package com.na517.business.standard.presenter;

import com.tools.common.presenter.AbstractPresenter;

/**
 * Presenter of the over-standard detail page. The page renders the violation list from its
 * intent, so there is nothing to load here.
 */
public class ViolateDetailPresenter extends AbstractPresenter<ViolateDetailContract.View> implements ViolateDetailContract.Presenter {
}
