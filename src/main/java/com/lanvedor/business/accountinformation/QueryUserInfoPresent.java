/*
 * Posts the DAO's QueryUserInfoTo to QUERYUSERINFO, parses the reply into UserInfoTo and returns
 * it to the DAO; failures come back as the error message. The DAO both builds the request and
 * takes the result, so its input must be set before queryUserInfoBusiness is called.
 */
package com.lanvedor.business.accountinformation;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvedor.business.request.model.QueryUserInfoTo;
import com.lanvedor.config.url.UrlUserPath;
import com.lanvedor.model.UserInfoTo;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

/**
 * Reads the user's personal data.
 */
public class QueryUserInfoPresent {
    private QueryUserInfoDao mDao;

    public QueryUserInfoPresent(QueryUserInfoDao dao) {
        mDao = dao;
    }

    public void queryUserInfoBusiness(Context context) {
        QueryUserInfoTo param = mDao.queryUserInfoParam();
        NetWorkUtils.start(context, UrlUserPath.USER_ROOT_PATH, UrlUserPath.QUERYUSERINFO, param, new ResponseCallback() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(String result) {
                // fastjson's result, which may be null, is passed on without checks.
                mDao.notifyQueryUserInfo(JSON.parseObject(result, UserInfoTo.class));
            }

            @Override
            public void onError(ErrorInfo error) {
                mDao.notifyError(error.getMessage());
            }
        });
    }
}
