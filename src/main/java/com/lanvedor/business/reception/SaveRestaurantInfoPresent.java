/*
 * Saves restaurant details, as a new entry or as an edit of an existing one. saveRestaurantInfo
 * takes a QueryRestaurantInfo body from IBuinessSaveRestaurantInfo, and the isAdd flag picks the
 * add or modify action. A true result in the parsed OutBaseResponseVo calls
 * notifySaveRestaurantInfoResult on the callback. Network errors appear as a toast.
 */
package com.lanvedor.business.reception;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvedor.business.reception.response.QueryRestaurantInfo;
import com.lanvedor.business.response.model.OutBaseResponseVo;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.ToastUtils;

/*
 * 保存餐厅Present层
 */
public class SaveRestaurantInfoPresent {
    private Context mContext;
    private IBuinessSaveRestaurantInfo mIBuiness;

    public SaveRestaurantInfoPresent(Context mContext, IBuinessSaveRestaurantInfo mIBuiness) {
        this.mContext = mContext;
        this.mIBuiness = mIBuiness;
    }

    public void saveRestaurantInfo(boolean isAdd) {
        // The body is read once from the callback and sent as is in both modes.
        QueryRestaurantInfo requestParam = mIBuiness.getSaveRestaurantInfoRequestparm();
        String action;
        // isAdd true posts "addRestaurantInfoManage"; false posts "modifyRestaurantInfoManage".
        if (isAdd) {
            action = "addRestaurantInfoManage";
        } else {
            action = "modifyRestaurantInfoManage";
        }
        NetWorkUtils.start(mContext, "https://reception.example/receiveApproval/api", action, requestParam, new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String data) {
                // When data is null or result is false, the callback is not notified and nothing
                // is shown to the user.
                if (data != null) {
                    OutBaseResponseVo response = JSON.parseObject(data, OutBaseResponseVo.class);
                    if (response.result) {
                        mIBuiness.notifySaveRestaurantInfoResult();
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
