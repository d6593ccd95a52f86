/*
 * Fetches the full participant details of one conference. The view interface supplies the request
 * parameters and later receives the parsed ResponseAllPhoneInfoVo. The loading dialog is dismissed
 * on both outcomes before anything else happens. Errors go to a toast rather than back to the
 * view.
 */
package com.lanvedor.business.telephonemeeting;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvedor.business.telephonemeeting.requestmodel.RequestPhoneVo;
import com.lanvedor.business.telephonemeeting.responsemodel.ResponseAllPhoneInfoVo;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.ToastUtils;

public class QueryConferenceDetailInfoPresent {

    /**
     * Holds the view callback used both before the request, to build parameters, and after it, to
     * deliver results.
     */
    private IBuinessGetConferenceDetailInfo mIBuinessInfo;

    public QueryConferenceDetailInfoPresent(IBuinessGetConferenceDetailInfo buinessModifyPhone){
        mIBuinessInfo = buinessModifyPhone;
    }

    /**
     * 查询某次会议全部与会人员信息
     */

    public void getConferenceDetailInfo(final Context context){
        // 获取请求参数
        RequestPhoneVo requestPhoneVoParam = mIBuinessInfo.getRequestConferenceDetailInfoParam();

        NetWorkUtils.start(context, "https://meeting-api.example/teleConference/api", "queryConferenceDetailInfo",requestPhoneVoParam,new ResponseCallback() {

            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String result) {
                // 关闭loadingdialog
                mIBuinessInfo.dismissLoadingDialog();
                // The parsed object is passed on unchecked, so loadConferenceInfoResult must cope
                // with a null or partly filled value.
                ResponseAllPhoneInfoVo responseAllPhoneInfoVo = JSON.parseObject(result,ResponseAllPhoneInfoVo.class);
                mIBuinessInfo.loadConferenceInfoResult(responseAllPhoneInfoVo);
            }

            @Override
            public void onError(ErrorInfo error) {
                // 关闭loadingdialog
                mIBuinessInfo.dismissLoadingDialog();
                // On failure only the toast and the dialog dismissal occur;
                // loadConferenceInfoResult is not called.
                ToastUtils.showMessage(error.getMessage());
            }
        });
    }
}
