/*
 * Fetches expense subjects for the given request and passes them, or the error text, to the view;
 * either result is dropped if the view has gone.
 */
package com.na517.costcenter.presenter;

import com.na517.costcenter.callback.CCDataResponse;
import com.na517.costcenter.data.CCDataManage;
import com.na517.costcenter.data.bean.CCSubjectReq;
import com.na517.costcenter.data.bean.CCSubjectRes;
import com.tools.common.presenter.AbstractPresenter;

import java.util.ArrayList;

/**
 * Loads the company's expense subjects for CCSelectSubjectActivity.
 */
public class CCSelectSubjectPresenter extends AbstractPresenter<CCSelectSubjectContract.View>
        implements CCSelectSubjectContract.Presenter {

    @Override
    public void getSubjectList(CCSubjectReq req) {
        CCDataManage.getInstance().getSubjectList(req, new CCDataResponse<CCSubjectRes>() {
            @Override
            public void onSuccess(CCSubjectRes res) {
                if (view != null) {
                    // A null subjectLists becomes an empty list, so the view always receives a
                    // list.
                    view.notifySubjectAdapter(res.subjectLists == null ? new ArrayList<com.na517.costcenter.model.CCSubjectModel>() : res.subjectLists);
                }
            }

            @Override
            public void onError(String errorContent) {
                if (view != null) {
                    // errorContent is passed as it is; no default text is substituted when it is
                    // empty.
                    view.showErrorMsg(errorContent);
                }
            }
        });
    }
}
