/*
 * Contract between the over-standard traveller screen and its presenter: the view shows a head
 * count, traveller rows and buttons, while the presenter keeps the traveller models and decides
 * which buttons appear.
 */
package com.na517.business.standard.presenter;

import com.na517.business.standard.adapter.TSViolateListBean;
import com.na517.business.standard.model.TSViolationModel;
import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;

import java.util.ArrayList;

public interface ViolatePersonContract {
    interface View extends BaseView {
        void setPassengerNum(String content);

        void notifyAdapter(ArrayList<TSViolateListBean> violateLists);

        void showApplyBtn(boolean isShowApplyBtn);

        void showSelectTrainBtn(boolean isShowSelectTrainBtn);

        /**
         * Receives the flagged models chosen for an application, in the presenter's list order.
         */
        void applyFormToTrain(ArrayList<TSViolationModel> mViolationLists);

        void deleteStaff(int position);

        void showSelectReason(boolean isShowSelectReason);

        void applyFormToPersonal(int oldOverStandardType);

        void showSelectPayOverride(boolean isShowSelectPayOverride);
    }

    interface Presenter extends BasePresenter<View> {
        void initVariable(ArrayList<TSViolationModel> mViolationModels);

        void applyForm(ArrayList<TSViolateListBean> violateLists);

        TSViolationModel getViolationModel(String staffId);

        void removeViolationModel(String staffId);

        void showBtn();

        /**
         * Sets one booking reason on every traveller and returns the updated models.
         */
        ArrayList<TSViolationModel> setReason(String reason);

        void calViolationCount();
    }
}
