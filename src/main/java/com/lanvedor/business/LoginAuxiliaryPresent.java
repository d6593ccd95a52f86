/*
 * Runs three account-assist requests through the gateway and reports each outcome through a
 * listener: the phone-binding check, binding a phone to the account, and the password check. Each
 * success handler parses the JSON reply and branches on its CloudCode field. The check treats
 * CloudCode 0 as "binding still required". Bind and password check treat CloudCode 1 as success.
 * The check reports "bound" whenever it cannot decide, so a broken check never blocks login. Bind
 * and password check report failure instead.
 */
package com.lanvedor.business;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.business.request.model.BindAccountPhoneReq;
import com.lanvedor.business.response.model.LoginResultTo;
import com.lanvedor.utils.RequestUtil;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

/**
 * 登录辅助
 */

public class LoginAuxiliaryPresent {

    /**
     * 接口检查是否需要绑定手机号码
     * @param context 当前对象
     * @param loginResultTo 包含用户相关信息
     */

    public void checkBindPhoneState(Context context, LoginResultTo loginResultTo, final ILoginAssistListener mLoginAssistListener){

        // The request body is built by hand from the login result, not from a request model like
        // the other two calls.
        JSONObject jsonObject=new JSONObject();
        try {
            // Any missing piece throws here: a null userInfoTo, a null or empty
            // entAndTmcShortInfoList, or a null entry at index 0. The catch then reports "bound"
            // at once and sends no request.
            jsonObject.put("tMCNumber",loginResultTo.userInfoTo.entAndTmcShortInfoList.get(0).tMCNumber);
            jsonObject.put("userNo",loginResultTo.userNO);
        }catch (Exception ex){
            mLoginAssistListener.onLoginAssistCheckDone(true);
            return;
        }

        // This request carries the logged-in user's request data from RequestUtil. The bind and
        // password calls pass an empty string there.
        NetWorkUtils.startByGateway(context, "https://api.example", "CLBUSSINFOADMINSERVICE", null, "bussinfoadminservicepubapi/comment/checkBindPhoneForCloud",jsonObject, RequestUtil.getUserRequest(), new ResponseCallback() {

            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String result) {

                JSONObject mBindObject;
                try {
                    mBindObject = JSON.parseObject(result);
                }catch (Exception ex){
                    mBindObject = null;
                }
                // An unparsable reply, or any CloudCode other than 0, counts as bound. For
                // example, CloudCode 1 gives true. fastjson's getIntValue returns 0 for a missing
                // key, so a reply without CloudCode lands on the "binding required" path.
                if(mBindObject==null || mBindObject.getIntValue("CloudCode")!=0){
                    mLoginAssistListener.onLoginAssistCheckDone(true);
                    return;
                }

                // CloudCode 0 means the user must still bind a phone. Any server message is shown
                // before the listener gets false.
                if(StringUtils.isNotEmpty(mBindObject.getString("CloudMsg"))){
                    ToastUtils.showMessage(mBindObject.getString("CloudMsg"));
                }
                mLoginAssistListener.onLoginAssistCheckDone(false);

            }

            @Override
            public void onError(ErrorInfo error) {
                // Network failures are also treated as bound, so login goes on.
                mLoginAssistListener.onLoginAssistCheckDone(true);

            }
        });

    }

    /**
     * 绑定接口
     */
    public void bindPhoneWithAccount(Context context, BindAccountPhoneReq bindAccountPhoneReq, final ILoginAssistListener mLoginAssistListener){

        // The request model is sent as the body as-is. Here the listener's false means binding
        // failed, not "not bound".
        NetWorkUtils.startByGateway(context, "https://api.example", "CLBUSSINFOADMINSERVICE", null, "bussinfoadminservicepubapi/comment/updatePhoneOrEmail",bindAccountPhoneReq, "", new ResponseCallback() {

            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String result) {

                JSONObject mBindObject;
                try {
                    mBindObject = JSON.parseObject(result);
                }catch (Exception ex){
                    mBindObject = null;
                }
                // This call uses the opposite convention from the check: only CloudCode 1 is
                // success. 0, a missing code or an unparsable reply all fail. For example,
                // CloudCode 0 with a CloudMsg shows the message and reports false.
                if(mBindObject==null || mBindObject.getIntValue("CloudCode")!=1){

                    if(mBindObject!=null && StringUtils.isNotEmpty(mBindObject.getString("CloudMsg"))){
                        ToastUtils.showMessage(mBindObject.getString("CloudMsg"));
                    }

                    mLoginAssistListener.onLoginAssistCheckDone(false);
                    return;
                }

                mLoginAssistListener.onLoginAssistCheckDone(true);
            }

            @Override
            public void onError(ErrorInfo error) {

                // Network errors show their message when it is non-empty and report false.
                if(StringUtils.isNotEmpty(error.getMessage())){
                    ToastUtils.showMessage(error.getMessage());
                }

                mLoginAssistListener.onLoginAssistCheckDone(false);
            }
        });

    }




    /**
     * Sends the caller's JSON unchanged to the password check and answers through
     * IValidateAssistListener.
     */
    public void validateAccountPwd(Context context, JSONObject bindAccountPhoneReq, final IValidateAssistListener mValidateAssistListener){

        NetWorkUtils.startByGateway(context, "https://api.example", "CLBUSSINFOADMINSERVICE", null,
                "bussinfoadminservicepubapi/comment/checkPassWordForCloud",bindAccountPhoneReq, "", new ResponseCallback() {

            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String result) {

                JSONObject mBindObject;
                try {
                    mBindObject = JSON.parseObject(result);
                }catch (Exception ex){
                    mBindObject = null;
                }
                // Same rule as binding: only CloudCode 1 passes. Any server message is shown
                // before the rejection.
                if(mBindObject==null || mBindObject.getIntValue("CloudCode")!=1){

                    if(mBindObject!=null && StringUtils.isNotEmpty(mBindObject.getString("CloudMsg"))){
                        ToastUtils.showMessage(mBindObject.getString("CloudMsg"));
                    }

                    mValidateAssistListener.onValidateResponse(false);
                    return;
                }

                mValidateAssistListener.onValidateResponse(true);
            }

            @Override
            public void onError(ErrorInfo error) {

                if(StringUtils.isNotEmpty(error.getMessage())){
                    ToastUtils.showMessage(error.getMessage());
                }

                // Network errors go to onValidateException, not onValidateResponse(false). Callers
                // can therefore tell "password rejected" apart from "request failed".
                mValidateAssistListener.onValidateException();
            }
        });

    }


    /**
     * isBinded means different things per call. From checkBindPhoneState, true means bound or
     * undecidable. From bindPhoneWithAccount, true means the bind succeeded.
     */
    public interface ILoginAssistListener{

        void onLoginAssistCheckDone(boolean isBinded);

    }

    /**
     * Each password check produces exactly one of these callbacks.
     */
    public interface IValidateAssistListener{

        void onValidateResponse(boolean isPass);

        void onValidateException();

    }


}
