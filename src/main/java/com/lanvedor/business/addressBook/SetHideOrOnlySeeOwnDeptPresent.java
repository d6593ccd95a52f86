/*
 * Saves the hide and only-see-own settings for departments. setHideOrOnlySeeOwnDept reads the
 * department switches and relation entries from the callback and posts them through NetWorkUtils.
 * On success it tells the view; on failure it shows a toast.
 */
package com.lanvedor.business.addressBook;

import android.content.Context;

import com.lanvedor.business.addressBook.requst.HideOrOnlySeeOwnDeptRequestParam;
import com.lanvedor.config.url.UrlUserPath;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.ToastUtils;

/**
 * Saves which departments are hidden or see only themselves.
 */
public class SetHideOrOnlySeeOwnDeptPresent {
    private IBuinessSetHideOrOnlySeeOwnDept mDao;
    private Context mContext;

    public SetHideOrOnlySeeOwnDeptPresent(Context context, IBuinessSetHideOrOnlySeeOwnDept dao) {
        mDao = dao;
        mContext = context;
    }

    public void setHideOrOnlySeeOwnDept() {
        HideOrOnlySeeOwnDeptRequestParam param = mDao.setHideOrOnlySeeOwnDeptRequetsParam();
        NetWorkUtils.start(mContext, UrlUserPath.USER_ROOT_PATH, UrlUserPath.SET_HIDE_OR_ONLY_SEE_OWN_DEPT, param, new ResponseCallback() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(String result) {
                // The reply body is not read, so any success reply counts as saved.
                mDao.notifySetHideOrOnlySeeOwnDept();
            }

            @Override
            public void onError(ErrorInfo error) {
                ToastUtils.showMessage(error.getMessage());
            }
        });
    }
}
