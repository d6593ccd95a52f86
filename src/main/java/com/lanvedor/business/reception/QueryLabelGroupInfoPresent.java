/*
 * Fetches the list of label groups and hands it to the caller. queryLabelGroupInfo takes the
 * request body from IBuinessQueryLableGroupInfo and posts it under "queryLabelManage". It parses
 * the reply into ReceptionLabelListResult and passes that object's result to notifyQueryLableList
 * on the same callback.
 */
package com.lanvedor.business.reception;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvedor.business.reception.request.OperateLabelListRequest;
import com.lanvedor.business.reception.response.ReceptionLabelListResult;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

/*
 * 查询标签组Present层
 */
public class QueryLabelGroupInfoPresent {
    private Context mContext;
    private IBuinessQueryLableGroupInfo mIbuiness;

    public QueryLabelGroupInfoPresent(Context mContext, IBuinessQueryLableGroupInfo mIbuiness) {
        this.mContext = mContext;
        this.mIbuiness = mIbuiness;
    }

    public void queryLabelGroupInfo() {
        // The query parameters come from the callback at call time, so they must already be set
        // when this method runs.
        OperateLabelListRequest requestParam = mIbuiness.getQueryLabelRequestParam();
        NetWorkUtils.start(mContext, "https://reception.example/receiveApproval/api", "queryLabelManage", requestParam, new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String data) {
                // fastjson leaves result null when the reply has no such field. In that case the
                // callback is not notified and keeps whatever list it already had.
                ReceptionLabelListResult response = JSON.parseObject(data, ReceptionLabelListResult.class);
                if (response.result != null) {
                    mIbuiness.notifyQueryLableList(response.result);
                }
            }

            // onError is empty, so a failed query produces no callback at all.
            @Override
            public void onError(ErrorInfo error) {

            }
        });
    }
}
