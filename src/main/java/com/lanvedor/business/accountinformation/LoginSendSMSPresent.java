/*
 * Sends the SMS code request with parameters from ILoginSendSMS. The raw reply string or error
 * goes back to the same object unchanged.
 */
package com.lanvedor.business.accountinformation;

import android.content.Context;

import com.lanvedor.business.request.model.SendSMSTo;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

public class LoginSendSMSPresent {

    public ILoginSendSMS mISendSMS;

    public LoginSendSMSPresent(ILoginSendSMS sendSMSDao) {
        mISendSMS = sendSMSDao;
    }

    public void sendSMSBusiness(Context context) {
        // Parameters are read when the call is made, not when the presenter is built.
        SendSMSTo requestParam = mISendSMS.sendSMSparam();


        NetWorkUtils.startLoginByGateway(context, "https://api.example", "CLBUSSINFOADMINSERVICE", null, "bussinfoadminservicepubapi/comment/sendSMS", requestParam, "", new ResponseCallback() {

            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String result) {
                // The reply is not parsed here, so the receiver must interpret the raw string.
                mISendSMS.notifySmsCodeResult(result);
            }

            @Override
            public void onError(ErrorInfo error) {
                mISendSMS.onSmsCodeError(error);
            }
        });
    }

}
