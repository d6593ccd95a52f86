/*
 * Asks the gateway to remove a staff member from the address book, sending the user request
 * context from RequestUtil along with it. The caller interface supplies the request JSON and is
 * notified only on a confirmed success. An unparseable reply, a false or missing flag, and a
 * network error each end in a toast instead.
 */
package com.lanvedor.business.addressBook;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.utils.RequestUtil;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.ToastUtils;

//删除通讯录人员
public class DeleteStaffInfoPresent {
    private Context mContext;

    private IBuinessDeleteStaffInfo mIbuiness;

    public DeleteStaffInfoPresent(Context mContext, IBuinessDeleteStaffInfo ibuiness) {
        this.mContext = mContext;
        this.mIbuiness = ibuiness;
    }

    public void deleteStaffInfo(){
        NetWorkUtils.startByGateway(mContext, "https://gateway.example",
                "CLBUSSINFOADMINSERVICE", null,
                "bussinfoadminservicepubapi/comment/quitStaffForCloud",
                mIbuiness.deleteStaffInfoRequestParam(), RequestUtil.getUserRequest(), new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String result) {
                // fastjson returns null for empty text, so a blank reply lands in the data-error
                // branch below instead of throwing.
                JSONObject jb = JSON.parseObject(result);
                if (jb == null) {
                    ToastUtils.showMessage("数据异常");
                    return;
                }
                // The "Success" key is read case-sensitively; a missing value is treated as
                // failure.
                boolean resultSuccess = Boolean.TRUE.equals(jb.getBoolean("Success"));
                if (resultSuccess) {
                    mIbuiness.notifyDeleteStaffInfoResult();
                } else {
                    ToastUtils.showMessage("删除员工失败");
                }
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                ToastUtils.showMessage(errorInfo.getMessage());
            }
        });
    }
}
