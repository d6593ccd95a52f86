/*
 * Loads the list of all conferences through the shared network helper. The view interface builds
 * the request and receives the parsed ResponseAllConferenceVo. Success and failure both start by
 * dismissing the loading dialog. Failure is surfaced only as a toast.
 */
package com.lanvedor.business.telephonemeeting;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvedor.business.response.model.ResponseAllConferenceVo;
import com.lanvedor.business.telephonemeeting.requestmodel.RequestConferenceVo;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.ToastUtils;

/**
 *获取会议列表 (所有会议)
 */
public class QueryConferenceInfoPresent {

    /**
     * Shared by the parameter step and both callbacks, so one view object drives the whole round
     * trip.
     */
    private IBuinessGetConferenceInfo mIBuinessInfo;

    public QueryConferenceInfoPresent(IBuinessGetConferenceInfo buinessModifyPhone){
        mIBuinessInfo = buinessModifyPhone;
    }

    /**
     * 获取会议列表
     */
    public void getConferenceInfo(final Context context,final boolean isShowLoadingDialog){
        // 获取请求参数
        RequestConferenceVo requestConferenceParam = mIBuinessInfo.getRequestConferenceInfoParam();

        NetWorkUtils.start(context, "https://meeting-api.example/teleConference/api", "queryConferenceInfo",requestConferenceParam,new ResponseCallback() {

            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String result) {
                // 关闭loadingdialog
                mIBuinessInfo.dismissLoadingDialog();
                // The parsed response is not null-checked or inspected; loadConferenceInfo
                // receives whatever fastjson produced from the string.
                ResponseAllConferenceVo responseAllConferenceVo = JSON.parseObject(result,ResponseAllConferenceVo.class);
                mIBuinessInfo.loadConferenceInfo(responseAllConferenceVo);
            }

            @Override
            public void onError(ErrorInfo error) {
                // 关闭loadingdialog
                mIBuinessInfo.dismissLoadingDialog();
                // The view is not told about the failure; only the error message reaches the user.
                ToastUtils.showMessage(error.getMessage());
            }
        });
    }
}
