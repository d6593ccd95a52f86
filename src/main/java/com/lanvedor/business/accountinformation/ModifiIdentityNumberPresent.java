/*
 * Sends the DAO's list of IdentityCardInfoTo to MODIFIIDENTITYNUMBER as the request body and
 * returns the raw reply string on success. Unlike most presenters here, the body is a bare
 * ArrayList rather than a wrapper object.
 */
package com.lanvedor.business.accountinformation;

import android.content.Context;

import com.lanvedor.config.url.UrlUserPath;
import com.na517.publiccomponent.model.IdentityCardInfoTo;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;

/**
 * Saves the user's identity documents.
 */
public class ModifiIdentityNumberPresent {
    private ModifiIdentityNumberDao mDao;

    public ModifiIdentityNumberPresent(ModifiIdentityNumberDao dao) {
        mDao = dao;
    }

    public void modifiIdentityNumber(Context context) {
        // The list is taken from the DAO at call time; its size is not checked here and it goes to
        // NetWorkUtils as is.
        ArrayList<IdentityCardInfoTo> param = mDao.getRequestModifiIdentityCardInfoTos();
        NetWorkUtils.start(context, UrlUserPath.USER_ROOT_PATH, UrlUserPath.MODIFIIDENTITYNUMBER, param, new ResponseCallback() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(String result) {
                mDao.notifyModifiIdentity(result);
            }

            @Override
            public void onError(ErrorInfo error) {
                // Failure only shows a toast; notifyModifiIdentity is never called for it.
                ToastUtils.showMessage(error.getMessage());
            }
        });
    }
}
