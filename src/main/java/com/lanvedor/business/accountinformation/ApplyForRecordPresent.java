/*
 * Posts the DAO's InvitationInfoTo to QUERYINVITATIONAPP under the user root path and hands the
 * parsed InvitationInfoTos back to the same DAO. The request body is read from the DAO at call
 * time, so its input must be ready before applyForRecordBusiness runs.
 */
package com.lanvedor.business.accountinformation;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvedor.business.request.model.InvitationInfoTo;
import com.lanvedor.business.request.model.InvitationInfoTos;
import com.lanvedor.config.url.UrlUserPath;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

/**
 * Queries the join applications the user has sent.
 */
public class ApplyForRecordPresent {
    private ApplyForRecordDao mDao;

    public ApplyForRecordPresent(ApplyForRecordDao dao) {
        mDao = dao;
    }

    public void applyForRecordBusiness(Context context) {
        InvitationInfoTo param = mDao.applyFOrRecordParam();
        NetWorkUtils.start(context, UrlUserPath.USER_ROOT_PATH, UrlUserPath.QUERYINVITATIONAPP, param, new ResponseCallback() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(String result) {
                // Whatever fastjson returns, which may be null, is passed on as is.
                mDao.notifyApplyForRecordResult(JSON.parseObject(result, InvitationInfoTos.class));
            }

            @Override
            public void onError(ErrorInfo error) {

            }
        });
    }
}
