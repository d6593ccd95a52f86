/*
 * Sends a request to change a label group and tells the caller on success. modifyLabelGroup takes
 * the body from IBuinessModifyLabelGroupInfo and posts it under "modifyLabelManage". When the
 * parsed OutBaseResponseVo has result true, it calls notifyModifyGroupInfo on the same callback.
 */
package com.lanvedor.business.reception;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvedor.business.reception.request.OperateLabelListRequest;
import com.lanvedor.business.response.model.OutBaseResponseVo;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

public class ModifyLabelGroupInfoPresent {
    private Context mContext;
    private IBuinessModifyLabelGroupInfo mIBuiness;

    public ModifyLabelGroupInfoPresent(Context context, IBuinessModifyLabelGroupInfo iBuiness) {
        this.mContext = context;
        this.mIBuiness = iBuiness;
    }

    public void modifyLabelGroup() {
        // The body is fetched fresh on every call, so the callback must have the edited group
        // ready first.
        OperateLabelListRequest requestParam = mIBuiness.getModifyLabelGroupInfo();
        NetWorkUtils.start(mContext, "https://reception.example/receiveApproval/api", "modifyLabelManage", requestParam, new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String data) {
                // Only a true result produces notifyModifyGroupInfo. A false result, or any error
                // routed to the empty onError, leaves the caller without a notification.
                OutBaseResponseVo response = JSON.parseObject(data, OutBaseResponseVo.class);
                if (response.result) {
                    mIBuiness.notifyModifyGroupInfo();
                }
            }

            @Override
            public void onError(ErrorInfo error) {

            }
        });
    }
}
