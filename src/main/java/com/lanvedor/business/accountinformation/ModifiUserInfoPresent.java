/*
 * Posts the DAO's ModifiUserInfoRequestBean to MODIFIUSETINFO and reports back through
 * ModifiUserInfoDoneDao. The reply stays unparsed: the success callback gets the raw body, the
 * failure callback the error message.
 */
package com.lanvedor.business.accountinformation;

import android.content.Context;

import com.lanvedor.business.request.model.ModifiUserInfoRequestBean;
import com.lanvedor.config.url.UrlUserPath;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

/**
 * Saves the user's name and sex.
 */
public class ModifiUserInfoPresent {
    private ModifiUserInfoDoneDao mDao;

    public ModifiUserInfoPresent(ModifiUserInfoDoneDao dao) {
        mDao = dao;
    }

    public void modifiUserInfoBusiness(Context context) {
        // The request object is built by the DAO each time, so the screen's current entries are
        // what gets sent.
        ModifiUserInfoRequestBean param = mDao.modifiuserInfoParam();
        NetWorkUtils.start(context, UrlUserPath.USER_ROOT_PATH, UrlUserPath.MODIFIUSETINFO, param, new ResponseCallback() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(String result) {
                mDao.notifyModifiUserInfoIsSucceed(result);
            }

            @Override
            public void onError(ErrorInfo error) {
                mDao.notifyError(error.getMessage());
            }
        });
    }
}
