/*
 * Sends a request to add a label group and tells the caller when the server accepts it.
 * addLabelGroupInfo asks the IBuinessAddLabelGroupInfo callback for the request body. It posts
 * that body under the "addLabelManage" action through NetWorkUtils. It then calls
 * notifyAddLabelGroupInfo on the same callback, but only when the reply parses to an
 * OutBaseResponseVo whose result is true.
 */
package com.lanvedor.business.reception;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvedor.business.reception.request.OperateLabelListRequest;
import com.lanvedor.business.response.model.OutBaseResponseVo;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

public class AddLabelGroupInfoPresent {
    private Context mContext;
    /**
     * This callback both supplies the request body and receives the success notification. mContext
     * is only passed on to NetWorkUtils.start.
     */
    private IBuinessAddLabelGroupInfo mIbuiness;

    public AddLabelGroupInfoPresent(Context context, IBuinessAddLabelGroupInfo ibuiness) {
        this.mContext = context;
        this.mIbuiness = ibuiness;
    }

    public void addLabelGroupInfo() {
        // The body is fetched on every call, so the callback must have it filled in before
        // addLabelGroupInfo runs.
        OperateLabelListRequest requestParam = mIbuiness.getAddLabelGroupInfo();
        NetWorkUtils.start(mContext, "https://reception.example/receiveApproval/api", "addLabelManage", requestParam, new ResponseCallback() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(String data) {
                // A null body or a false result ends here with no notification, and onError is
                // empty, so the callback hears only about success.
                if (data != null) {
                    OutBaseResponseVo response = JSON.parseObject(data, OutBaseResponseVo.class);
                    if (response.result) {
                        mIbuiness.notifyAddLabelGroupInfo();
                    }
                }
            }

            @Override
            public void onError(ErrorInfo error) {

            }
        });
    }
}
