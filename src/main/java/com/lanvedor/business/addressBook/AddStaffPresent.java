/*
 * Sends an add-staff request and passes the server's reply back to the view. addStaff reads the
 * request from the IAddStaff callback when it is called and posts it through NetWorkUtils. On
 * success, the reply text is parsed into a JSONObject for notifyAddStaffResponse. On failure, only
 * a toast is shown.
 */
package com.lanvedor.business.addressBook;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvedor.config.url.UrlUserPath;
import com.na517.selectpassenger.model.request.AddStaffInfoRequestParameter;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.ToastUtils;

/**
 * Adds a staff member to the company.
 */
public class AddStaffPresent {
    private IAddStaff mDao;

    public AddStaffPresent(IAddStaff dao) {
        mDao = dao;
    }

    public void addStaff(Context context) {
        AddStaffInfoRequestParameter param = mDao.getAddStaffInfoRequestParam();
        NetWorkUtils.start(context, UrlUserPath.USER_ROOT_PATH, UrlUserPath.APP_ADD_STAFF_INFO, param, new ResponseCallback() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(String result) {
                mDao.notifyAddStaffResponse(JSON.parseObject(result));
            }

            @Override
            public void onError(ErrorInfo error) {
                // The view gets no callback on failure, so the toast is the only report of the
                // error.
                ToastUtils.showMessage(error.getMessage());
            }
        });
    }
}
