/*
 * Sends a list of staff to the set-executive endpoint and tells the view when the server accepts
 * it. The list comes from the callback at call time. A failure only produces a toast.
 */
package com.lanvedor.business.addressBook;

import android.content.Context;

import com.lanvedor.business.response.model.StaffInfoTo;
import com.lanvedor.config.url.UrlUserPath;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;

/**
 * Marks staff members as executives or removes the mark.
 */
public class SetSeniorExecutivePresent {
    private IBuinessSetSeniorExecutive mDao;
    private Context mContext;

    public SetSeniorExecutivePresent(Context context, IBuinessSetSeniorExecutive dao) {
        mDao = dao;
        mContext = context;
    }

    public void setSeniorExecutive() {
        ArrayList<StaffInfoTo> param = mDao.requestSetSeniorExecutive();
        // The staff list itself is the request body; it is not wrapped in a parameter object.
        NetWorkUtils.start(mContext, UrlUserPath.USER_ROOT_PATH, UrlUserPath.SET_SENIOR_EXECUTIVE, param, new ResponseCallback() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(String result) {
                // The result text is ignored; only reaching onSuccess matters.
                mDao.notifySetSeniorExecutive();
            }

            @Override
            public void onError(ErrorInfo error) {
                ToastUtils.showMessage(error.getMessage());
            }
        });
    }
}
