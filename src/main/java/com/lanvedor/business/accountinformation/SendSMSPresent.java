/*
 * Posts the DAO's SendSMSTo to SENDSMS under the user root path and reports back to the same DAO.
 */
package com.lanvedor.business.accountinformation;

import android.content.Context;

import com.lanvedor.business.request.model.SendSMSTo;
import com.lanvedor.config.url.UrlUserPath;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

/**
 * Asks the server to send an SMS verification code.
 */
public class SendSMSPresent {
    private SendSMSDao mDao;

    public SendSMSPresent(SendSMSDao dao) {
        mDao = dao;
    }

    public void sendSMSBusiness(Context context) {
        SendSMSTo param = mDao.sendSMSparam();
        NetWorkUtils.start(context, UrlUserPath.USER_ROOT_PATH, UrlUserPath.SENDSMS, param, new ResponseCallback() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(String result) {
                // The reply is passed as the raw body string.
                mDao.notifySmsCodeResult(result);
            }

            @Override
            public void onError(ErrorInfo error) {
                // Unlike most presenters here, the whole ErrorInfo is forwarded rather than just
                // its message, so the DAO can read any other field it carries.
                mDao.onSmsCodeError(error);
            }
        });
    }
}
