package com.na517.costcenter.presenter;

import com.na517.costcenter.model.CCCostCenterModel;
import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;

import java.util.ArrayList;
import java.util.List;

/**
 * Choosing a cost centre: the list of one kind (department, project, customer) and the search.
 */
public interface CCCostCenterListContract {

    interface View extends BaseView {

        void showLoadingDialog();

        void dismissLoadingDialog();

        void showErrorMsg(String content);

        void showErrorView(String content);

        /**
         * dataThis: the group titles; dataLast: the rows to show, each group title (String)
         * followed by its cost centres.
         */
        void notifyAdapter(ArrayList<String> dataThis, ArrayList<Object> dataLast);

        void notifySearchAdapter(List<CCCostCenterModel> costCenterModels);

        /**
         * As notifyAdapter, built from the cost centres the order page had already loaded.
         */
        void notifyCacheAdapter(ArrayList<String> dataThis, ArrayList<Object> dataLast);

        void notifyCommonCostCenter(List<CCCostCenterModel> commonCCModels);
    }

    interface Presenter extends BasePresenter<View> {

        /**
         * The cost centres of the request's kind; cache is the list already loaded, or null.
         */
        void getCostCenterList(List<CCCostCenterModel> cache);

        /**
         * Search by name: type 1 starts a search, type 2 asks for its next page.
         */
        void getCompanyCostCenter(String costCenterName, int type);
    }
}
