/*
 * Sends a request to add an outer contact through the gateway and reports the outcome to the
 * attached view. The request body comes from the view, and the call uses the application context
 * and user request data. The callback maps the parsed reply onto addOuterContacterNotifyResult.
 */
package com.na517.railway.business.addressBook;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.na517.publiccomponent.model.RequestUtil;
import com.na517.selectpassenger.config.UrlTravelerPath;
import com.na517.selectpassenger.model.request.InBigAddOutContactsInfoVo;
import com.lanvedor.business.response.model.OutBaseResponseVo;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.presenter.MainPresenter;
import com.tools.common.util.ToastUtils;

import java.lang.ref.WeakReference;

/**
 * 类描述：新增第三方联系人业务逻辑
 */
public class AddOuterContacterPresent extends MainPresenter<IBuinessAddOuterContacter> {

    private WeakReference<Context> mContext;

    public AddOuterContacterPresent(Context context) {
        this.mContext = new WeakReference<>(context);
    }

    //新增第三方联系人服务
    public void addOuterContacter() {
        // mView is read here synchronously and again inside the callback, so a view must be
        // attached both before the call and while the reply is pending.
        InBigAddOutContactsInfoVo requestParam = mView.getAddOuterContacterRequestParam();
        NetWorkUtils.startByGateway(BaseApplication.getContext(),
                UrlTravelerPath.SELECTION_PERSON_GATEWAY_URL_ROOT_PATH,
                UrlTravelerPath.SELECTION_PERSON_SERVICE_NAME,
                null,
                "bussinfoadminservicepubapi/comment/addOutContactsInfosForCloud",
                requestParam,
                RequestUtil.getUserRequest(),
                new ResponseCallback() {
                    @Override
                    public void onLoading() {

                    }

                    @Override
                    public void onSuccess(String result) {
                        // Only two outcomes reach the view: result true sends 1, and result false
                        // with code "111" sends 0. Any other reply, including one that parses to
                        // null, is ignored.
                        OutBaseResponseVo responseVo = JSON.parseObject(result, OutBaseResponseVo.class);

                        if (responseVo != null && responseVo.result) {
                            AddOuterContacterPresent.this.mView.addOuterContacterNotifyResult(1);
                        }

                        if (responseVo != null && !responseVo.result && "111".equals(responseVo.code)) {
                            AddOuterContacterPresent.this.mView.addOuterContacterNotifyResult(0);
                        }
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        // A network failure only shows a toast; the view receives no result call
                        // in this case.
                        ToastUtils.showMessage(error.getMessage());
                    }
                });
    }
}
