package com.na517.costcenter.presenter;

import com.na517.costcenter.model.CCAccountBodyInfoVo;
import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;

import java.util.ArrayList;
import java.util.List;

/**
 * Choosing an accounting body: the full list and the search by name.
 */
public interface CCAccountBodyListContract {

    interface View extends BaseView {

        void showLoadingDialog();

        void dismissLoadingDialog();

        void showErrorMsg(String content);

        void showErrorView(String content);

        /**
         * dataThis: the group titles; dataLast: each title (String) followed by its bodies.
         */
        void notifyAdapter(ArrayList<String> dataThis, ArrayList<Object> dataLast);

        void notifySearchAdapter(List<CCAccountBodyInfoVo> accountBodyModels);

        void notifyCommonCostCenter(List<CCAccountBodyInfoVo> commonCCModels);
    }

    interface Presenter extends BasePresenter<View> {

        /**
         * All bodies of the company, grouped for notifyAdapter.
         */
        void getAccountBodyList();

        /**
         * Bodies whose name contains accountBodyName, for notifySearchAdapter.
         */
        void getCompanyAccountBody(String accountBodyName);
    }
}
