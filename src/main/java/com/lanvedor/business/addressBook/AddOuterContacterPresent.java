/*
 * Adds outside contacts through the gateway and turns the reply into a numeric result for the
 * attached view: 1 for success, 0 for one known failure. The view, held by the base presenter in
 * mView, supplies the request object and receives the result. The request itself is sent with the
 * application context, and the constructor's context is kept only through a weak reference.
 * Network errors end in a toast.
 */
package com.lanvedor.business.addressBook;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvedor.business.response.model.OutBaseResponseVo;
import com.na517.publiccomponent.model.RequestUtil;
import com.na517.selectpassenger.config.UrlTravelerPath;
import com.na517.selectpassenger.model.request.InBigAddOutContactsInfoVo;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.presenter.MainPresenter;
import com.tools.common.util.ToastUtils;

import java.lang.ref.WeakReference;

public class AddOuterContacterPresent  extends MainPresenter<IBuinessAddOuterContacter>{

    /**
     * Held weakly so this presenter does not keep a screen alive. It is not read anywhere in this
     * class.
     */
    private WeakReference<Context> mContext;

    public AddOuterContacterPresent(Context context) {
        super();
        this.mContext = new WeakReference<Context>(context);
    }

    public void addOuterContacter(){
        // mView is read here without a null check, so a view must be attached before calling. The
        // callbacks below do check it, because the view may be gone by the time the reply arrives.
        InBigAddOutContactsInfoVo requestParam = mView.getAddOuterContacterRequestParam();
        NetWorkUtils.startByGateway(BaseApplication.getContext(),
                UrlTravelerPath.SELECTION_PERSON_GATEWAY_URL_ROOT_PATH,
                UrlTravelerPath.SELECTION_PERSON_SERVICE_NAME, null,
                "bussinfoadminservicepubapi/comment/addOutContactsInfosForCloud", requestParam, RequestUtil.getUserRequest(),
                new ResponseCallback() {
                    @Override
                    public void onLoading() {
                    }

                    @Override
                    public void onSuccess(String result) {
                        // A reply that parses to null produces neither a view callback nor a
                        // toast.
                        OutBaseResponseVo outBaseResponseVo
                                = JSON.parseObject(result, OutBaseResponseVo.class);
                        if(outBaseResponseVo != null && outBaseResponseVo.result && mView != null){
                            mView.addOuterContacterNotifyResult(1);
                        }
                        // The view gets 0 only for a false result with code "111". Any other
                        // failure reaches the view with no callback. The code may be null
                        // here.
                        if(outBaseResponseVo != null && !outBaseResponseVo.result && "111".equals(outBaseResponseVo.code) && mView != null){
                            mView.addOuterContacterNotifyResult(0);
                        }
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        ToastUtils.showMessage(errorInfo.getMessage());
                    }
                });
    }
}
