/*
 * Posts the DAO's SetPasswordRequestBean to MODIFYPASSWORD and hands back either the raw reply
 * string or the error message.
 */
package com.lanvedor.business.accountinformation;

import android.content.Context;

import com.lanvedor.business.request.model.SetPasswordRequestBean;
import com.lanvedor.config.url.UrlUserPath;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

/**
 * Sets a new login password.
 */
public class SetPasswordPresent {
    private SetPasswordDao mDao;

    public SetPasswordPresent(SetPasswordDao dao) {
        mDao = dao;
    }

    public void setPasswordBusiness(Context context) {
        // The request is built by the DAO at call time, so the entered password must be set before
        // setPasswordBusiness runs.
        SetPasswordRequestBean param = mDao.setPasswordParam();
        NetWorkUtils.start(context, UrlUserPath.USER_ROOT_PATH, UrlUserPath.MODIFYPASSWORD, param, new ResponseCallback() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(String result) {
                mDao.setPasswordIssuccessResult(result);
            }

            @Override
            public void onError(ErrorInfo error) {
                // Only the ErrorInfo message reaches the DAO.
                mDao.notifyError(error.getMessage());
            }
        });
    }
}
