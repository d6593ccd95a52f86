/*
 * Fetches the list of third-party accounts bound to the user and hands it to an
 * IUnionLoginSupportListener. The listener also supplies the request parameters and owns the
 * loading dialog, which is dismissed on success and on error but is never shown here.
 */
package com.lanvedor.business.unionlogin;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.lanvedor.business.response.model.UnionLoginBindInfo;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class UnionLoginSupportPresent {

    public IUnionLoginSupportListener mListener;

    public UnionLoginSupportPresent(IUnionLoginSupportListener listener) {
        mListener = listener;
    }

    public void request(Context context) {
        UnionLoginSupportParams params = mListener.getUnionLoginSupportParams();
        NetWorkUtils.start(context, "https://account.example/user/api", "Get_User_Share_List", params,new ResponseCallback() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(String result) {
                mListener.dismissLoadingDialog();
                // A null or empty body only dismisses the dialog, and the listener's onSuccess is
                // not called.
                if (result != null && !result.equals("")) {
                    UnionLoginBindInfoResponse bindInfos = JSON.parseObject(result, UnionLoginBindInfoResponse.class);
                    mListener.onSuccess(bindInfos.bindInfos);
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                mListener.dismissLoadingDialog();
                ToastUtils.showMessage(error.getMessage());
            }
        });
    }

    /**
     * Maps the response's "thirdTypeList" array onto bindInfos. If that field is absent, bindInfos
     * stays null and is passed on as null.
     */
    static class UnionLoginBindInfoResponse implements Serializable{
        @JSONField(name = "thirdTypeList")
        public ArrayList<UnionLoginBindInfo> bindInfos;
    }
}
