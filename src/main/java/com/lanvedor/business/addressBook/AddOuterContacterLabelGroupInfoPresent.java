/*
 * Sends one request to create an outside-contact label group. The caller-supplied interface builds
 * the JSON request body and is also the one told of success, so it must be ready to answer before
 * this starts. Failures only show a toast with the error message.
 */
package com.lanvedor.business.addressBook;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.ToastUtils;

public class AddOuterContacterLabelGroupInfoPresent {

    private IBuinessAddOuterContacterLabelGroupInfo mIbuiness;

    private Context mContext;

    public AddOuterContacterLabelGroupInfoPresent(IBuinessAddOuterContacterLabelGroupInfo ibuiness,Context context) {
        this.mIbuiness = ibuiness;
        this.mContext = context;
    }

    /**
     * The reply body is never inspected: any reply that reaches onSuccess counts as done, whatever
     * it contains.
     */
    public void addOuterContacterLabelGroupInfo(){
        JSONObject jsonObject = mIbuiness.addOuterContacterLabelGroupInfoRequestParam();
        NetWorkUtils.start(mContext, "https://contacts-api.example/outcontacts/api", "addOutContactsLableGroupInfo", jsonObject, new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String result) {
                mIbuiness.notifyAddOuterContacterLabelGroupInfoResult();
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                ToastUtils.showMessage(errorInfo.getMessage());
            }
        });
    }
}
