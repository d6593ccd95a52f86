/*
 * Places a single outbound call and manages two dialogs around it. A monitoring dialog is created
 * up front and shown when loading starts. The reply is then routed: code 2 swaps the monitoring
 * dialog for a confirm dialog carrying the server message. Any other reply, including one that
 * parses to null, calls loadSingleCall. A network error shows a toast and cancels the monitoring
 * dialog.
 */
package com.lanvedor.business.telephonemeeting;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvedor.business.telephonemeeting.requestmodel.RequestPhoneParamVo;
import com.lanvedor.business.telephonemeeting.responsemodel.ResponseModifyPhoneVo;
import com.lanvedor.config.url.BuinessUrlConfig;
import com.lanvedor.dialog.Na517MonitorInComingTelegram;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.Na517ConfirmDialog;

/**
 * 单呼接口 （外呼）
 */
public class SingleCallPresent {

    /**
     * The view callback supplies the call parameters and is told when the call goes through.
     */
    private IBuinessSingleCall mIBuinessInfo;

    public SingleCallPresent(IBuinessSingleCall buinessModifyPhone){
        mIBuinessInfo = buinessModifyPhone;
    }
    /**
     * 单呼
     */
    public void singleCall(final Context context){
        // Created before the request so that onLoading, onSuccess and onError all refer to the
        // same instance; it is only shown once loading begins.
        final Na517MonitorInComingTelegram  dialog = new Na517MonitorInComingTelegram(context);
        // 获取请求参数
        RequestPhoneParamVo requestPhoneParamVo = mIBuinessInfo.getSingleCallRequestParam();
        // The parameters are fetched synchronously here, so the view must be ready to build them
        // when singleCall is invoked.
        NetWorkUtils.start(context, "https://meeting-api.example/teleConference/api", "singleCall",requestPhoneParamVo,new ResponseCallback() {
            @Override
            public void onLoading() {
                dialog.show();
            }
            @Override
            public void onSuccess(String result) {
                ResponseModifyPhoneVo responodyModifyPhoneVo = JSON.parseObject(result,ResponseModifyPhoneVo.class);
                // The null check comes first, so a null parse skips code 2 and falls through to
                // loadSingleCall.
                if(null != responodyModifyPhoneVo && responodyModifyPhoneVo.code == 2){
                    // This cancels the monitoring dialog. It must stay above the next declaration,
                    // which shadows the name dialog with the confirm dialog for the rest of this
                    // block.
                    dialog.cancel();
                    Na517ConfirmDialog dialog = new Na517ConfirmDialog(context);
                    dialog.show();
                    dialog.setContent(responodyModifyPhoneVo.message);
                    dialog.setLeftButtonText("暂不开通");
                    dialog.setRightButtonText("立即开通");
                    dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                        @Override
                        public void onLeftClick() {

                        }

                        // Only the right button acts, routing to BuinessUrlConfig.targetCallCenter
                        // with the calling context.
                        @Override
                        public void onRightClick() {
                            BuinessUrlConfig.targetCallCenter(context);
                        }
                    });
                }else {
                    // Only the code-2 branch and onError cancel the monitoring dialog; this branch
                    // leaves it as it is.
                    mIBuinessInfo.loadSingleCall();
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                ToastUtils.showMessage(error.getMessage());
                // The toast is shown before the monitoring dialog is cancelled.
                dialog.cancel();
            }
        });

    }
}
