/*
 * Removes an outer-contact label group on the server. The request body comes from the supplied
 * interface. On success the interface is notified; on error only a toast with the error message is
 * shown and the interface gets no callback.
 */
package com.lanvedor.business.addressBook;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.ToastUtils;

/**
 * Description:删除外部联系人分组标签
 */

public class RemoveOuterContacterLabelGroupInfoPresent {
    private Context mContext;
    private IBuinessRemoveOuterContacterLabelGroupInfo mIBuiness;

    public RemoveOuterContacterLabelGroupInfoPresent(final IBuinessRemoveOuterContacterLabelGroupInfo ibuiness, final Context context) {
        mContext = context;
        mIBuiness = ibuiness;
    }

    public void removeOuterContacterGroupInfo() {
        JSONObject requestParma = mIBuiness.removeOuterContacterLabelGroupInfoRequestParam();
        // The request body is read from the interface at call time, so the interface must have its
        // data ready before this method runs.
        NetWorkUtils.start(mContext, "https://api.example/outcontacts/api", "removeOutContactsLableGroupInfo", requestParma, new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String resultStr) {
                // The response text is ignored; the interface is notified without any data.
                mIBuiness.notifyRemoveOuterContacterGroupInfoResult();
            }

            @Override
            public void onError(ErrorInfo error) {
                ToastUtils.showMessage(error.getMessage());
            }
        });
    }
}
