/*
 * Sends the DAO's CheckCommandRequsetBean to CHECKCOMMAND and maps the reply to EntSettingInfoTo
 * before handing it back. Both outcomes go to the DAO: the parsed settings on success, the error
 * message on failure.
 */
package com.lanvedor.business.accountinformation;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvedor.business.request.model.CheckCommandRequsetBean;
import com.lanvedor.business.response.model.EntSettingInfoTo;
import com.lanvedor.config.url.UrlUserPath;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

/**
 * Checks a company command code.
 */
public class CheckCommandPresent {
    private CheckCommandDao mDao;

    public CheckCommandPresent(CheckCommandDao dao) {
        mDao = dao;
    }

    public void checkCommandBusiness(Context context) {
        // The request is read from the DAO just before sending, so the code must already be in
        // place.
        CheckCommandRequsetBean param = mDao.checkCommandParm();
        NetWorkUtils.start(context, UrlUserPath.USER_ROOT_PATH, UrlUserPath.CHECKCOMMAND, param, new ResponseCallback() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(String result) {
                // fastjson's result, which may be null, reaches the DAO as is.
                mDao.notifyCheckCommandResult(JSON.parseObject(result, EntSettingInfoTo.class));
            }

            @Override
            public void onError(ErrorInfo error) {
                mDao.notifyError(error.getMessage());
            }
        });
    }
}
