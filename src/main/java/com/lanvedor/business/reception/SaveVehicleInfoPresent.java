/*
 * Saves vehicle details, creating a new entry or updating an existing one. saveVehicleInfo takes a
 * QueryVehicleInfo body from IBuinessSaveVehicleInfo, and the isAdd flag picks the server action.
 * When the reply's OutBaseResponseVo result is true, it calls notifySaveVehicleInfoResult on the
 * callback. Network errors show their message as a toast.
 */
package com.lanvedor.business.reception;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvedor.business.reception.response.QueryVehicleInfo;
import com.lanvedor.business.response.model.OutBaseResponseVo;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.ToastUtils;

/*
 * 保存车辆Present层
 */
public class SaveVehicleInfoPresent {
    private Context mContext;
    private IBuinessSaveVehicleInfo mIBuiness;

    public SaveVehicleInfoPresent(Context mContext, IBuinessSaveVehicleInfo mIBuiness) {
        this.mContext = mContext;
        this.mIBuiness = mIBuiness;
    }

    public void saveVehicleInfo(boolean isAdd) {
        // The vehicle fields must already be set on the callback side, because this object is sent
        // unchanged.
        QueryVehicleInfo requestParam = mIBuiness.getSaveVehicleInfoRequestParam();
        String action;
        // isAdd true posts "addVehicleInfoManage"; false posts "modifyVehicleInfoManage" with the
        // same body.
        if (isAdd) {
            action = "addVehicleInfoManage";
        } else {
            action = "modifyVehicleInfoManage";
        }
        NetWorkUtils.start(mContext, "https://reception.example/receiveApproval/api", action, requestParam, new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String data) {
                // A null body or a false result ends without notification or toast. Only the error
                // path informs the user.
                if (data != null) {
                    OutBaseResponseVo response = JSON.parseObject(data, OutBaseResponseVo.class);
                    if (response.result) {
                        mIBuiness.notifySaveVehicleInfoResult();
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
