/*
 * Sends a create-conference request and routes the reply back to the view interface. The view
 * supplies the request parameters and receives the result. The loading dialog is closed whether
 * the call succeeds or fails. A parsed reply with code 2 opens a confirm dialog instead of being
 * delivered. The call is asynchronous, so createConference returns before any callback runs.
 */
package com.lanvedor.business.telephonemeeting;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvedor.business.telephonemeeting.requestmodel.RequestConferenceParamVo;
import com.lanvedor.business.telephonemeeting.responsemodel.ResponseModifyPhoneVo;
import com.lanvedor.config.url.BuinessUrlConfig;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.Na517ConfirmDialog;

public class CreateConferencePresent {

    /**
     * Serves both as the source of request parameters and as the receiver of results. It is public
     * and can be reassigned, and the callbacks read it when they fire, not when the request
     * starts.
     */
    public IBuinessCreateConference mIBuinessInfo;

    public CreateConferencePresent(IBuinessCreateConference buinessCreateConference){
        mIBuinessInfo = buinessCreateConference;
    }

    /**
     * 创建会议
     */
    public void createConference(final Context context){
        // 获取请求参数
        RequestConferenceParamVo requestConferenceParamVo = mIBuinessInfo.getRequestCreateConferenceParam();

        NetWorkUtils.start(context, "https://meeting-api.example/teleConference/api", "createConference",requestConferenceParamVo,new ResponseCallback() {

            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(String result) {
                // 关闭loadingdialog
                mIBuinessInfo.dismissLoadingDialog();
                // The raw reply string is parsed into ResponseModifyPhoneVo. If that yields null,
                // nothing further happens: the dialog is already closed but the view receives no
                // result.
                ResponseModifyPhoneVo responseModifyPhoneVo = JSON.parseObject(result,ResponseModifyPhoneVo.class);
                if(null != responseModifyPhoneVo){
                    // Code 2 takes a separate path: the server's message is shown in a confirm
                    // dialog, and loadCreateConferenceResult is not called. Every other code,
                    // including success, goes to the view.
                    if(responseModifyPhoneVo.code == 2){
                        Na517ConfirmDialog dialog = new Na517ConfirmDialog(context);
                        dialog.show();
                        dialog.setContent(responseModifyPhoneVo.message);
                        dialog.setLeftButtonText("暂不开通");
                        dialog.setRightButtonText("立即开通");
                        dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                            @Override
                            public void onLeftClick() {

                            }

                            // Only the right button acts; it hands the same context to
                            // BuinessUrlConfig.targetCallCenter. The left button just closes the
                            // dialog.
                            @Override
                            public void onRightClick() {
                                BuinessUrlConfig.targetCallCenter(context);
                            }
                        });

                    }else {
                        mIBuinessInfo.loadCreateConferenceResult(responseModifyPhoneVo);
                    }
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                // The error message is shown as a toast after the dialog is closed; the view gets
                // no result callback on failure.
                mIBuinessInfo.dismissLoadingDialog();
                ToastUtils.showMessage(error.getMessage());
            }
        });

    }


}
