/*
 * Contract for adding an extra approver. The view declares no methods, and both presenter calls
 * take no arguments, so their inputs come from state outside the call.
 */
package com.na517.approval.presenter;

import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;

public interface IApprovalPlusSignContract {
 interface View extends BaseView{
    }

    interface Presenter extends BasePresenter<View> {
        //获取加签审批人列表
        void preAdditionApproval();
        //开始加签
        void postApprovalApproval();
    }
}
