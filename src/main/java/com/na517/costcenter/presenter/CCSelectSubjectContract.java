/*
 * Contract for the subject pick screen: the presenter takes a CCSubjectReq and answers with
 * notifySubjectAdapter or an error text.
 */
package com.na517.costcenter.presenter;

import com.na517.costcenter.data.bean.CCSubjectReq;
import com.na517.costcenter.model.CCSubjectModel;
import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;

import java.util.ArrayList;

/**
 * Choosing an expense subject.
 */
public interface CCSelectSubjectContract {

    interface View extends BaseView {

        void showErrorMsg(String msg);

        void showErrorView(String msg);

        void notifySubjectAdapter(ArrayList<CCSubjectModel> lists);
    }

    interface Presenter extends BasePresenter<View> {

        void getSubjectList(CCSubjectReq req);
    }
}
