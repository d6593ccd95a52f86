/*
 * Posts an InQueryDeptListTo from the given DAO to QUERY_CHILD_DEPTS_USERS and returns the parsed
 * OutQueryDeptListTo to that DAO. The presenter keeps no state: the DAO arrives with each start
 * call, so one instance can serve different callers.
 */
package com.lanvedor.business.accountinformation;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvedor.business.request.model.InQueryDeptListTo;
import com.lanvedor.config.url.UrlUserPath;
import com.na517.selectpassenger.model.response.OutQueryDeptListTo;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.ToastUtils;

/**
 * Loads a department's sub-departments and staff.
 */
public class QueryChildDeptsUsersPresent {

    /**
     * dao is final so the anonymous callback can capture it.
     */
    public void start(Context context, final IQueryChildDeptsUsersDao dao) {
        InQueryDeptListTo param = dao.queryInQueryDeptListTo();
        NetWorkUtils.start(context, UrlUserPath.USER_ROOT_PATH, UrlUserPath.QUERY_CHILD_DEPTS_USERS, param, new ResponseCallback() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(String result) {
                dao.notifyOutQueryDeptListTo(JSON.parseObject(result, OutQueryDeptListTo.class));
            }

            @Override
            public void onError(ErrorInfo error) {
                // On failure the DAO is not called; only a toast shows the message.
                ToastUtils.showMessage(error.getMessage());
            }
        });
    }
}
