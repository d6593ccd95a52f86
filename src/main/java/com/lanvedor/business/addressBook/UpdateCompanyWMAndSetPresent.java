/*
 * Saves a company's staff privacy setting. updateCompanyWMAndSet reads a CompanySetVo from the
 * callback and posts it through NetWorkUtils. It tells the view on success and shows a toast on
 * failure.
 */
package com.lanvedor.business.addressBook;

import android.content.Context;

import com.lanvedor.business.addressBook.response.CompanySetVo;
import com.lanvedor.config.url.UrlUserPath;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.ToastUtils;

/**
 * Saves how staff details are shown to colleagues.
 */
public class UpdateCompanyWMAndSetPresent {
    private IBuinessUpdateCompanyWMAndSet mDao;
    private Context mContext;

    public UpdateCompanyWMAndSetPresent(Context context, IBuinessUpdateCompanyWMAndSet dao) {
        mDao = dao;
        mContext = context;
    }

    public void updateCompanyWMAndSet() {
        CompanySetVo param = mDao.updateCompanyWMAndSetRequestParam();
        NetWorkUtils.start(mContext, UrlUserPath.USER_ROOT_PATH, UrlUserPath.UPDATE_COMPANY_WM_AND_SET, param, new ResponseCallback() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(String result) {
                // The reply body is discarded; the view is only told that the save went through.
                mDao.notifyUpdateCompanyWMAndSetResult();
            }

            @Override
            public void onError(ErrorInfo error) {
                ToastUtils.showMessage(error.getMessage());
            }
        });
    }
}
