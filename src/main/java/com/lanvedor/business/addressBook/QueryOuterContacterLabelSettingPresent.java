/*
 * Fetches the list of outside-contact label groups and hands it to the caller interface, which
 * also builds the JSON query. The reply is parsed straight into a list and passed on unchecked, so
 * the receiver may get null for an empty reply. Errors only show a toast.
 */
package com.lanvedor.business.addressBook;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.lanvedor.business.response.model.OutContacterLabelListResponse;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;

public class QueryOuterContacterLabelSettingPresent {
    private Context mContext;

    private IBuinessQueryOuterContacterLabelList mIBuiness;



    public QueryOuterContacterLabelSettingPresent(IBuinessQueryOuterContacterLabelList Ibuiness, Context context) {
        this.mContext = context;
        this.mIBuiness = Ibuiness;
    }

    public void QueryOuterContacterLabelSetting(){
        JSONObject requestparam = mIBuiness.queryOuterContacterLabelrequestParam();
        NetWorkUtils.start(mContext, "https://contacts-api.example/outcontacts/api", "queryOutContactsLableGroupInfos", requestparam, new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String result) {
                // The anonymous TypeReference subclass keeps the element type available at
                // runtime. Generics are erased, so with a plain class argument fastjson could not
                // know the list holds OutContacterLabelListResponse items.
                ArrayList<OutContacterLabelListResponse> list =
                        JSON.parseObject(result, new TypeReference< ArrayList<OutContacterLabelListResponse>>() {
                        });
                mIBuiness.notifyQueryOuterContacterLabelList(list);
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                ToastUtils.showMessage(errorInfo.getMessage());
            }
        });
    }
}
