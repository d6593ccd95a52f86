/*
 * Fetches one executive's settings and passes them to the view. querySeniorExecutiveDes takes the
 * company and staff numbers from the callback and posts them through NetWorkUtils. It then parses
 * the reply into an OutQuerySeniorExecutiveDesVo, which holds a department list. Failures show a
 * toast, and the view is not called.
 */
package com.lanvedor.business.addressBook;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvedor.business.addressBook.requst.InCurrentStaffSimpleInfoVo;
import com.lanvedor.business.addressBook.response.OutQuerySeniorExecutiveDesVo;
import com.lanvedor.config.url.UrlUserPath;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.ToastUtils;

/**
 * Reads one executive's settings.
 */
public class QuerySeniorExecutiveDesPresent {
    private IBuinessQuerySeniorExecutiveDes mDao;
    private Context mContext;

    /**
     * Takes the context first, the reverse order of QueryHideOrOnlySeeOwnDeptListPresent's
     * constructor.
     */
    public QuerySeniorExecutiveDesPresent(Context context, IBuinessQuerySeniorExecutiveDes dao) {
        mDao = dao;
        mContext = context;
    }

    public void querySeniorExecutiveDes() {
        InCurrentStaffSimpleInfoVo param = mDao.querySeniorExecutiveDesRequestParam();
        NetWorkUtils.start(mContext, UrlUserPath.USER_ROOT_PATH, UrlUserPath.QUERY_SENIOR_EXECUTIVE_DES, param, new ResponseCallback() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(String result) {
                // The reply text is bound straight to OutQuerySeniorExecutiveDesVo. Its field
                // names must match the JSON keys for deptList to be filled.
                mDao.notifyQuerySeniorExecutiveDes(JSON.parseObject(result, OutQuerySeniorExecutiveDesVo.class));
            }

            @Override
            public void onError(ErrorInfo error) {
                ToastUtils.showMessage(error.getMessage());
            }
        });
    }
}
