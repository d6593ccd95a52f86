/*
 * Contract for the approval home screen, covering a pending count that is fetched over the network
 * and an auth-sign lookup by user number. Each presenter call has a matching view callback.
 */
package com.na517.approval.presenter;

import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;

/**
 * 审批主页
 **/
public interface IApprovalHomeContract {
 interface View extends BaseView{
        //设置待办的数量
        void showPendingQuantity(int quantity);

        /**
         * Delivers the fetched auth sign as a plain string, and failures have no separate callback
         * in this contract.
         */
        void loadAuthSignSuccess(String authToken);
    }

    interface Presenter extends BasePresenter<View> {
        //获取带审批的数量，需要请求网络
        void getPendingQuantity();

        void getAuthSignByUserNo();
    }
}
