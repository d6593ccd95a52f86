/*
 * Sends a request to remove a label group and tells the caller on success. deleteLabelGroupInfo
 * takes its body from IBuinessDeleteLabelGroupInfo and posts it under "removeLabelManage". The
 * reply is read as an OutBaseResponseVo, and a true result triggers notifyDeleteGroupInfo on the
 * same callback.
 */
package com.lanvedor.business.reception;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvedor.business.reception.request.OperateLabelListRequest;
import com.lanvedor.business.response.model.OutBaseResponseVo;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

public class DeleteLabelGroupInfoPresent {
    private Context mContext;
    private IBuinessDeleteLabelGroupInfo mIbuiness;

    public DeleteLabelGroupInfoPresent(Context context, IBuinessDeleteLabelGroupInfo ibuiness) {
        this.mContext = context;
        this.mIbuiness = ibuiness;
    }

    public void deleteLabelGroupInfo() {
        // The body is read when the call is made, so the callback's data must be current at that
        // moment.
        OperateLabelListRequest requestParam = mIbuiness.getDeleteLabelGroupInfo();
        NetWorkUtils.start(mContext, "https://reception.example/receiveApproval/api", "removeLabelManage", requestParam, new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String data) {
                // The reply goes straight into OutBaseResponseVo. A false result sends no
                // notification, and network errors reach the empty onError.
                OutBaseResponseVo response = JSON.parseObject(data, OutBaseResponseVo.class);
                if (response.result) {
                    mIbuiness.notifyDeleteGroupInfo();
                }
            }

            @Override
            public void onError(ErrorInfo error) {

            }
        });
    }
}
