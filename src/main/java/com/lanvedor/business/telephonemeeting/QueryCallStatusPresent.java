/*
 * Queries call status and reports the outcome to a listener through exactly one of two callbacks.
 * The listener also supplies the request body at the moment start is called. An empty reply string
 * is reported as an error instead of being parsed.
 */
package com.lanvedor.business.telephonemeeting;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.lanvedor.business.telephonemeeting.responsemodel.ResponseModifyPhoneVo;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

/**
 * 查询呼叫状态
 */

public class QueryCallStatusPresent {

    /**
     * Final, so every request from this presenter reports to the same listener given at
     * construction.
     */
    private final IQueryCallStatusListener mListener;

    public QueryCallStatusPresent(IQueryCallStatusListener Listener){
        mListener = Listener;
    }

    public void start(Context context,boolean isShowDialog){
        NetWorkUtils.start(context, "https://meeting-api.example/teleConference/api", "queryCallStatus",mListener.loadRequsetData(),new ResponseCallback() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(String result) {
                // Both null and "" count as empty here. The listener then gets a fixed error text,
                // and no parse is attempted.
                if(TextUtils.isEmpty(result)){
                    mListener.onError("会议数据返回错误");
                    return;
                }
                ResponseModifyPhoneVo vo = JSON.parseObject(result,ResponseModifyPhoneVo.class);
                // The parsed value is passed through without a null check or a code check;
                // interpreting it is left to the listener.
                mListener.onSuccess(vo);
            }

            @Override
            public void onError(ErrorInfo error) {
                // Network failures reuse the same onError path, so the listener cannot tell them
                // apart from an empty reply except by the text.
                mListener.onError(error.getMessage());
            }
        });
    }
}
