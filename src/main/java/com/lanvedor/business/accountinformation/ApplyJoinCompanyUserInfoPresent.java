/*
 * Sends the DAO's InvitationInfoTo to ADDINVITATION, the same endpoint ApplyToJoinCompanyPresent
 * uses, and reports back through ApplyJoinCompanyUserInforDao. The reply is not parsed:
 * notifyApplyJoinResult gets the raw body string.
 */
package com.lanvedor.business.accountinformation;

import android.content.Context;

import com.lanvedor.business.request.model.InvitationInfoTo;
import com.lanvedor.config.url.UrlUserPath;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

/**
 * Sends a join request for the company found by command code.
 */
public class ApplyJoinCompanyUserInfoPresent {
    private ApplyJoinCompanyUserInforDao mDao;

    public ApplyJoinCompanyUserInfoPresent(ApplyJoinCompanyUserInforDao dao) {
        mDao = dao;
    }

    public void applayJoinBusiness(Context context) {
        // The body is taken from the DAO when the call starts, so later edits on the screen do not
        // change this request.
        InvitationInfoTo param = mDao.applyJoinCompanyParam();
        NetWorkUtils.start(context, UrlUserPath.USER_ROOT_PATH, UrlUserPath.ADDINVITATION, param, new ResponseCallback() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(String result) {
                mDao.notifyApplyJoinResult(result);
            }

            @Override
            public void onError(ErrorInfo error) {
                // Only the message text of the ErrorInfo is forwarded, so any other error detail
                // stops here.
                mDao.notifyError(error.getMessage());
            }
        });
    }
}
