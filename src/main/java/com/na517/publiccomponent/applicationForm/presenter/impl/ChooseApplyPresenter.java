/*
 * Fetches the application forms matching a query through the repository and hands them to the
 * attached view. getAppFormInfoFromNet stores the query and then issues the request. The
 * asynchronous callback parses the JSON reply and pulls out its "applicationResponses" array as
 * ApplicationFormRes objects. It renders the list, or shows the error message, only while a view
 * is still attached.
 */
package com.na517.publiccomponent.applicationForm.presenter.impl;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.publiccomponent.applicationForm.data.ApplicationFormRepository;
import com.na517.publiccomponent.applicationForm.data.impl.ApplicationFormRepositoryImpl;
import com.na517.publiccomponent.applicationForm.model.ApplicationFormRes;
import com.na517.publiccomponent.applicationForm.model.InApplicationInfoVo;
import com.na517.publiccomponent.applicationForm.presenter.ChooseApplyContract;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.presenter.AbstractPresenter;

import java.util.List;

public class ChooseApplyPresenter extends AbstractPresenter<ChooseApplyContract.View> implements ChooseApplyContract.Presenter {
    public ApplicationFormRepository repository;
    public InApplicationInfoVo infoVo;

    public ChooseApplyPresenter(Context context) {
        repository = new ApplicationFormRepositoryImpl(context);
    }

    @Override
    public void getAppFormInfoFromNet(final InApplicationInfoVo inApplicationInfoVo){
        // Kept in a public field, so the last query stays readable after the call returns.
        this.infoVo = inApplicationInfoVo;
        repository.getApplicationForm(infoVo, new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String result) {
                // The reply is parsed before the view check, so a detached view still costs the
                // parse.
                JSONObject infoRes = JSON.parseObject(result);
                String data = infoRes.getString("applicationResponses");
                List<ApplicationFormRes> outRes = JSON.parseArray(data,ApplicationFormRes.class);
                // The view may have been detached while the request was in flight; returning here
                // drops the result.
                if (view == null) {
                    return;
                }
                // Only a null list is skipped, so an empty list still reaches the view and renders
                // as no forms.
                if(null != outRes){
                    view.renderChooseAppForm(outRes);
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                if (view == null) {
                    return;
                }
                view.showErrorMsg(error.getMessage());
            }
        });
    }
}
