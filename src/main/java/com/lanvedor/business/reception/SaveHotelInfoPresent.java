/*
 * Saves hotel details, either as a new record or as an update to an existing one. saveHotelInfo
 * takes a QueryHotelInfo body from IBuinessSaveHotelInfo, and the isAdd flag picks the add or
 * modify action. When the reply's OutBaseResponseVo result is true, it calls
 * notifySaveHotelInfoResult on the callback. Network errors are shown as a toast.
 */
package com.lanvedor.business.reception;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvedor.business.reception.response.QueryHotelInfo;
import com.lanvedor.business.response.model.OutBaseResponseVo;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.ToastUtils;

/*
 * 保存酒店Present层
 */
public class SaveHotelInfoPresent {
    private Context mContext;
    private IBuinessSaveHotelInfo mIBuiness;

    public SaveHotelInfoPresent(Context mContext, IBuinessSaveHotelInfo mIBuiness) {
        this.mContext = mContext;
        this.mIBuiness = mIBuiness;
    }

    public void saveHotelInfo(boolean isAdd) {
        // The same body object is sent in both modes; only the action name differs.
        QueryHotelInfo requestParam = mIBuiness.getSaveHotelInfoRequestparm();
        String action;
        // For example, saveHotelInfo(true) posts "addHotelInfoManage" and saveHotelInfo(false)
        // posts "modifyHotelInfoManage".
        if (isAdd) {
            action = "addHotelInfoManage";
        } else {
            action = "modifyHotelInfoManage";
        }
        NetWorkUtils.start(mContext, "https://reception.example/receiveApproval/api", action, requestParam, new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String data) {
                // A null body or a false result gives neither a notification nor a toast. Only
                // errors routed to onError are shown to the user.
                if (data != null) {
                    OutBaseResponseVo response = JSON.parseObject(data, OutBaseResponseVo.class);
                    if (response.result) {
                        mIBuiness.notifySaveHotelInfoResult();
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
