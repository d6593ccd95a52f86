/*
 * Implements the plus-sign presenter contract with both contract methods empty, so calling either
 * sends no request and leaves the view unchanged.
 */
package com.na517.approval.presenter.impl;

import com.na517.approval.presenter.IApprovalPlusSignContract;
import com.tools.common.presenter.AbstractPresenter;

/**
 * @package: com.na517.approval.presenter.impl
 */
public class ApprovalPlusSignPresenter extends AbstractPresenter<IApprovalPlusSignContract.View> implements
        IApprovalPlusSignContract.Presenter {
    @Override
    public void preAdditionApproval() {

    }

    @Override
    public void postApprovalApproval() {

    }
}
