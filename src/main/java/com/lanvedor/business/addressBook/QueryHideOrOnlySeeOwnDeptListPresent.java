/*
 * Fetches the departments that carry hide or only-see-own settings and passes them to the view as
 * an ArrayList. The request comes from the callback each time queryHideOrOnlySeeOwnDeptList runs
 * and goes out through NetWorkUtils. The reply is parsed by fastjson into DeptInfoTo items.
 * Failures only raise a toast, and the view is not called.
 */
package com.lanvedor.business.addressBook;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.business.addressBook.response.DeptInfoTo;
import com.lanvedor.config.url.UrlUserPath;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the departments that are hidden or see only themselves.
 */
public class QueryHideOrOnlySeeOwnDeptListPresent {
    private IBuinessQueryHideOrOnlySeeOwnDeptList mDao;
    /**
     * Stored once at construction and reused for every network call this presenter makes.
     */
    private Context mContext;

    public QueryHideOrOnlySeeOwnDeptListPresent(IBuinessQueryHideOrOnlySeeOwnDeptList dao, Context context) {
        mDao = dao;
        mContext = context;
    }

    public void queryHideOrOnlySeeOwnDeptList() {
        JSONObject param = mDao.queryHideOrOnlySeeOwnDeptListRequest();
        NetWorkUtils.start(mContext, UrlUserPath.USER_ROOT_PATH, UrlUserPath.QUERY_HIDE_OR_ONLY_SEE_OWN_DEPTlIST, param, new ResponseCallback() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(String result) {
                // A null parse result becomes an empty list, so the view never receives null. A
                // non-null List is copied into a new ArrayList because the callback takes that
                // type.
                List<DeptInfoTo> list = JSON.parseArray(result, DeptInfoTo.class);
                mDao.notifyQueryHideOrOnlySeeOwnDeptList(list == null ? new ArrayList<DeptInfoTo>() : new ArrayList<DeptInfoTo>(list));
            }

            @Override
            public void onError(ErrorInfo error) {
                ToastUtils.showMessage(error.getMessage());
            }
        });
    }
}
