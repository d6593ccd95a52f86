/*
 * Fetches the company's executives and passes them to the view as an ArrayList of
 * SeniorExecutiveDesVo. The JSON request is read from the callback on each call and posted through
 * NetWorkUtils. The reply is parsed by fastjson as an array. Failures only raise a toast, so the
 * view's result callback runs on success alone.
 */
package com.lanvedor.business.addressBook;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.business.addressBook.response.SeniorExecutiveDesVo;
import com.lanvedor.config.url.UrlUserPath;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the company's executives.
 */
public class QuerySeniorExecutiveListPresent {
    private IBuinessQuerySeniorExecutiveList mDao;
    private Context mContext;

    public QuerySeniorExecutiveListPresent(Context context, IBuinessQuerySeniorExecutiveList dao) {
        mDao = dao;
        mContext = context;
    }

    /**
     * Starts with a capital letter, unlike the other presenters' request methods, so callers must
     * use this exact spelling.
     */
    public void QuerySeniorExecutiveList() {
        JSONObject param = mDao.querySeniorExecutiveistRequestParam();
        NetWorkUtils.start(mContext, UrlUserPath.USER_ROOT_PATH, UrlUserPath.QUERY_SENIOR_EXECUTIVE_LIST, param, new ResponseCallback() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(String result) {
                List<SeniorExecutiveDesVo> list = JSON.parseArray(result, SeniorExecutiveDesVo.class);
                // For example, a null parse result gives the view an empty ArrayList. A parsed
                // list of three items gives it a new ArrayList holding the same three items.
                mDao.querySeniorExecutiveList(list == null ? new ArrayList<SeniorExecutiveDesVo>() : new ArrayList<SeniorExecutiveDesVo>(list));
            }

            @Override
            public void onError(ErrorInfo error) {
                ToastUtils.showMessage(error.getMessage());
            }
        });
    }
}
