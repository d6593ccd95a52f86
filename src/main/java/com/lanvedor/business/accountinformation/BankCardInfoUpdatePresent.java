/*
 * Posts the DAO's StaffBankInfoVo to UPDATE_STAFF_BANK_ACCOUNT and, on success, calls
 * updateBankCardInfoDetail with no data. Success and failure take different paths: success reaches
 * the DAO, failure only shows a toast.
 */
package com.lanvedor.business.accountinformation;

import android.content.Context;

import com.lanvedor.business.response.model.StaffBankInfoVo;
import com.lanvedor.config.url.UrlUserPath;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.ToastUtils;

/**
 * Saves the staff member's salary card.
 */
public class BankCardInfoUpdatePresent {
    private BankCardInfoUpdateDao mDao;

    public BankCardInfoUpdatePresent(BankCardInfoUpdateDao dao) {
        mDao = dao;
    }

    public void getBankCardInfo(Context context) {
        StaffBankInfoVo param = mDao.getBankCardInfoUpdateParam();
        NetWorkUtils.start(context, UrlUserPath.USER_ROOT_PATH, UrlUserPath.UPDATE_STAFF_BANK_ACCOUNT, param, new ResponseCallback() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(String result) {
                // The reply body is ignored; any successful reply triggers the same callback.
                mDao.updateBankCardInfoDetail();
            }

            @Override
            public void onError(ErrorInfo error) {
                // The DAO is not called on failure, so the screen keeps whatever state it had
                // before the save.
                ToastUtils.showMessage(error.getMessage());
            }
        });
    }
}
