/*
 * Looks up all co-workers through the plain NetWorkUtils.start path with the user root URL, not
 * the gateway. The query comes from SearchCollegeDao. The loading dialog is shown in onLoading and
 * dismissed on both success and error. The parsed reply is kept in mStaffInfoListTo and then
 * handed to the dao. On error the dao only has its dialog dismissed and receives no result.
 */
package com.lanvedor.business.accountinformation;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvedor.business.request.model.QueryStaffInfoTo;
import com.lanvedor.business.response.model.StaffInfoListTo;
import com.lanvedor.config.url.UrlUserPath;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

public class SearchCollegePresent {
    public SearchCollegeDao mCollegeDao;
    public QueryStaffInfoTo mQuery;
    /**
     * Holds the latest parsed reply. A failed request leaves the previous value in place.
     */
    public StaffInfoListTo mStaffInfoListTo;

    public SearchCollegePresent(SearchCollegeDao collegeDao) {
        mCollegeDao = collegeDao;
    }

    public void searchCollegeBusiness(Context context) {
        // 查询所有同事的业务实现
        // 参数
        mQuery = mCollegeDao.searchCollegeParam();
        NetWorkUtils.start(context, UrlUserPath.USER_ROOT_PATH, "searchAllCoWorkers", mQuery,
                new ResponseCallback() {

                    @Override
                    public void onSuccess(String result) {
                        // The dialog is dismissed before the result is delivered, so the receiver
                        // may open new UI without a dialog over it.
                        mStaffInfoListTo = JSON.parseObject(result, StaffInfoListTo.class);
                        mCollegeDao.dismissLoadingDialog();
                        mCollegeDao.notifySearchCollegeResult(mStaffInfoListTo);
                    }

                    @Override
                    public void onLoading() {
                        mCollegeDao.showLoadingDialog();
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        // 错误时的回调
                        mCollegeDao.dismissLoadingDialog();
                    }
                });
    }
}
