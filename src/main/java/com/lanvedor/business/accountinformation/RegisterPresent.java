/*
 * Posts the DAO's RegistUserTo to REGISTUSER and reports the raw reply string or the error message
 * back to the same DAO.
 */
package com.lanvedor.business.accountinformation;

import android.content.Context;

import com.lanvedor.business.request.model.RegistUserTo;
import com.lanvedor.config.url.UrlUserPath;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

/**
 * Registers a new user.
 */
public class RegisterPresent {
    private RegisterDao mDao;

    public RegisterPresent(RegisterDao dao) {
        mDao = dao;
    }

    public void registerBusiness(Context context) {
        RegistUserTo param = mDao.registerParam();
        NetWorkUtils.start(context, UrlUserPath.USER_ROOT_PATH, UrlUserPath.REGISTUSER, param, new ResponseCallback() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(String result) {
                // The body is not parsed here, so reading whether registration succeeded is left
                // to the DAO.
                mDao.registerResult(result);
            }

            @Override
            public void onError(ErrorInfo error) {
                // Only the message of the ErrorInfo is forwarded.
                mDao.registerError(error.getMessage());
            }
        });
    }
}
