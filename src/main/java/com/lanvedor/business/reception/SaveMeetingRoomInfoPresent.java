/*
 * Saves meeting-room details, creating a new record or updating an existing one.
 * saveMeetingRoomInfo takes a QueryMeetingInfo body from IBuinessSaveMeetingRoomInfo, and the
 * isAdd flag picks between two server actions. A reply whose OutBaseResponseVo result is true
 * calls notifySaveMeetingRoomInfoResult on the same callback. Network errors show their message as
 * a toast.
 */
package com.lanvedor.business.reception;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvedor.business.reception.response.QueryMeetingInfo;
import com.lanvedor.business.response.model.OutBaseResponseVo;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.ToastUtils;

/*
 * 保存会议室Present层
 */
public class SaveMeetingRoomInfoPresent {
    private Context mContext;
    private IBuinessSaveMeetingRoomInfo mIBuiness;

    public SaveMeetingRoomInfoPresent(Context mContext, IBuinessSaveMeetingRoomInfo mIBuiness) {
        this.mContext = mContext;
        this.mIBuiness = mIBuiness;
    }

    public void saveMeetingRoomInfo(boolean isAdd) {
        // The callback must have the room's fields filled in before this call, because the body is
        // read once here and sent unchanged.
        QueryMeetingInfo requestParam = mIBuiness.getSaveMeetingRoomInfoRequestParam();
        String action;
        // isAdd true posts "addMeetingInfoManage"; false posts "modifyMeetingInfoManage" with the
        // same body.
        if (isAdd) {
            action = "addMeetingInfoManage";
        } else {
            action = "modifyMeetingInfoManage";
        }
        NetWorkUtils.start(mContext, "https://reception.example/receiveApproval/api", action, requestParam, new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String data) {
                // A null body is skipped. A false result also stays silent, with no toast and no
                // notification, unlike the error path below.
                if (data != null) {
                    OutBaseResponseVo response = JSON.parseObject(data, OutBaseResponseVo.class);
                    if (response.result) {
                        mIBuiness.notifySaveMeetingRoomInfoResult();
                    }
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                ToastUtils.showMessage(error.getMessage());
            }
        });
    }
}
