/*
 * Sends one request to update an outside-contact label group. The supplied interface builds the
 * JSON body and is told when the call succeeds. It matches the add-label-group flow except for the
 * service name. The reply body is not inspected, so reaching onSuccess counts as done. Errors show
 * a toast.
 */
package com.lanvedor.business.addressBook;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.ToastUtils;

public class ModifyOuterContacterLabelGroupInfoPresent {
    private Context mContext;

    private IBuinessModifyOuterContacterLabelGroupInfo mIBuiness;

    public ModifyOuterContacterLabelGroupInfoPresent(IBuinessModifyOuterContacterLabelGroupInfo Ibuiness,Context context) {
        this.mContext = context;
        this.mIBuiness = Ibuiness;
    }

    public void modifyOuterContacterLabelGroupInfo(){
        JSONObject jsonObject = mIBuiness.modifyOuterContacterLabelGroupInfoRequestParam();
        NetWorkUtils.start(mContext, "https://contacts-api.example/outcontacts/api", "modifyOutContactsLableGroupInfo", jsonObject, new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String result) {
                mIBuiness.notifyModifyOuterContacterLabelGroupInfoResult();
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                ToastUtils.showMessage(errorInfo.getMessage());
            }
        });
    }
}
