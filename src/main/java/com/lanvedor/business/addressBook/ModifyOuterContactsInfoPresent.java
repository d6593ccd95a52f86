/*
 * Updates one outside contact's details and notifies the caller interface only when the parsed
 * reply carries a true result flag. The interface builds the request object, which is the same
 * type used when adding a contact. A false flag or an unparseable reply ends with neither a
 * callback nor a toast. Only network errors show a message.
 */
package com.lanvedor.business.addressBook;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvedor.business.response.model.OutBaseResponseVo;
import com.na517.selectpassenger.model.request.InAddOutContactsInfoVo;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.ToastUtils;

public class ModifyOuterContactsInfoPresent {
    private Context mContext;

    private IBuinessModifyOuterContactsInfo mIbuiness;

    public ModifyOuterContactsInfoPresent(Context context, IBuinessModifyOuterContactsInfo ibuiness) {
        this.mContext = context;
        this.mIbuiness = ibuiness;
    }

    public void modifyOuterContactInfo(){
        InAddOutContactsInfoVo inAddOutContactsInfoVo = mIbuiness.modifyOutContactsInfoRequestParam();
        NetWorkUtils.start(mContext, "https://contacts-api.example/outcontacts/api", "modifyOutContactsInfo", inAddOutContactsInfoVo, new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String result) {
                OutBaseResponseVo out = JSON.parseObject(result, OutBaseResponseVo.class);
                // A null parse and a false flag are handled alike: nothing reaches the caller.
                if(out != null && out.result){
                    mIbuiness.modifyOutContactsInfoNotifyReslt();
                }
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                ToastUtils.showMessage(errorInfo.getMessage());
            }
        });
    }
}
