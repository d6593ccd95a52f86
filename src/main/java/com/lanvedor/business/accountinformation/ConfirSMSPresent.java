/*
 * Posts the DAO's ValideAuthCodeTo to VALIDEAUTHCODE and reports the unparsed reply or the error
 * message back to the DAO.
 */
package com.lanvedor.business.accountinformation;

import android.content.Context;

import com.lanvedor.business.request.model.ValideAuthCodeTo;
import com.lanvedor.config.url.UrlLoginPath;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

/**
 * Checks the SMS verification code the user typed.
 */
public class ConfirSMSPresent {
    private ConfirSMSDao mDao;

    public ConfirSMSPresent(ConfirSMSDao dao) {
        mDao = dao;
    }

    public void confirSMSBusiness(Context context) {
        ValideAuthCodeTo param = mDao.confirSMSParam();
        // Unlike the other requests in this package, this one goes under the login root URL, not
        // the user root path.
        NetWorkUtils.start(context, UrlLoginPath.LOGIN_ROOT_URL, UrlLoginPath.VALIDEAUTHCODE, param, new ResponseCallback() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(String result) {
                // The body is passed as a raw string; the DAO decides whether the code was
                // accepted.
                mDao.notifyConfirSmsResult(result);
            }

            @Override
            public void onError(ErrorInfo error) {
                mDao.notifyError(error.getMessage());
            }
        });
    }
}
