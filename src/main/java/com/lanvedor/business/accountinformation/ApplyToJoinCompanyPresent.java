/*
 * Posts the DAO's InvitationInfoTo to ADDINVITATION and returns the outcome to the same
 * ApplyToJoinCompanyDao. Its flow matches ApplyJoinCompanyUserInfoPresent; only the DAO type and
 * method names differ.
 */
package com.lanvedor.business.accountinformation;

import android.content.Context;

import com.lanvedor.business.request.model.InvitationInfoTo;
import com.lanvedor.config.url.UrlUserPath;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

/**
 * Sends a join request for a company picked from the search.
 */
public class ApplyToJoinCompanyPresent {
    private ApplyToJoinCompanyDao mDao;

    public ApplyToJoinCompanyPresent(ApplyToJoinCompanyDao dao) {
        mDao = dao;
    }

    public void applyToJoinBusiness(Context context) {
        InvitationInfoTo param = mDao.applyToJoinCompanyParam();
        NetWorkUtils.start(context, UrlUserPath.USER_ROOT_PATH, UrlUserPath.ADDINVITATION, param, new ResponseCallback() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(String result) {
                // The body string is handed over unparsed, so the screen decides what counts as
                // success.
                mDao.notifyApplyToJoinCom(result);
            }

            @Override
            public void onError(ErrorInfo error) {
                // Failures arrive as ErrorInfo but only its message reaches the DAO.
                mDao.notifyError(error.getMessage());
            }
        });
    }
}
