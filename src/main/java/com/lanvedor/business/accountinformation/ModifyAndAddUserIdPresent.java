/*
 * Sends the DAO's IdentityCardInfoListBo to MANAGERIDENTITYCARD and parses the reply into the same
 * type, so request and result share one model. Success and failure both go back to the DAO.
 */
package com.lanvedor.business.accountinformation;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvedor.business.request.model.IdentityCardInfoListBo;
import com.lanvedor.config.url.UrlUserPath;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

/**
 * Adds or changes the user's identity documents.
 */
public class ModifyAndAddUserIdPresent {
    private ModifyAndAddUserIdDao mDao;

    public ModifyAndAddUserIdPresent(ModifyAndAddUserIdDao dao) {
        mDao = dao;
    }

    public void modifyAndAddUserIDBusiness(Context context) {
        // The body is read from the DAO when the call starts.
        IdentityCardInfoListBo param = mDao.modifyAndAddUserParam();
        NetWorkUtils.start(context, UrlUserPath.USER_ROOT_PATH, UrlUserPath.MANAGERIDENTITYCARD, param, new ResponseCallback() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(String result) {
                // The parsed object, which may be null, is handed over unchanged.
                mDao.notifyAndUserIdResult(JSON.parseObject(result, IdentityCardInfoListBo.class));
            }

            @Override
            public void onError(ErrorInfo error) {
                // Only the ErrorInfo message is passed on.
                mDao.notifyError(error.getMessage());
            }
        });
    }
}
