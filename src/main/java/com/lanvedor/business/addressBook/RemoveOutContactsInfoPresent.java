/*
 * Deletes one outside contact and notifies the caller interface only when the parsed reply carries
 * a true result flag. The interface builds the request and receives the notice.
 */
package com.lanvedor.business.addressBook;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvedor.business.addressBook.requst.InOutContactsInfoVo;
import com.lanvedor.business.response.model.OutBaseResponseVo;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.ToastUtils;

public class RemoveOutContactsInfoPresent {
    private Context mContext;

    private IBuinessRemoveOutContactsInfo mIbuines;


    public RemoveOutContactsInfoPresent(Context context, IBuinessRemoveOutContactsInfo ibuiness) {
        this.mContext = context;
        this.mIbuines = ibuiness;
    }

    public void removeOutContactsInfo(){
        InOutContactsInfoVo out = mIbuines.removeOutContactsInfoRequestParam();
        NetWorkUtils.start(mContext, "https://contacts-api.example/outcontacts/api", "removeOutContactsInfo", out, new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String result) {
                OutBaseResponseVo outBaseResponseVo = JSON.parseObject(result, OutBaseResponseVo.class);
                // A false flag or a null parse produces no callback and no message, so the caller
                // cannot tell that outcome from a request still running. Only network errors show
                // a toast.
                if(outBaseResponseVo != null && outBaseResponseVo.result){
                    mIbuines.removeOutContactsInfoNotifyResult();
                }
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                ToastUtils.showMessage(errorInfo.getMessage());
            }
        });
    }
}
