/*
 * Posts the DAO's InCurrentStaffSimpleInfoVo to QUERY_STAFF_BANK_ACCOUNT and passes the parsed
 * StaffBankInfoVo to showBankCardInfoDetail. Success goes to the DAO, but failure is handled here
 * with a toast, so the DAO only ever hears about successful replies.
 */
package com.lanvedor.business.accountinformation;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvedor.business.addressBook.requst.InCurrentStaffSimpleInfoVo;
import com.lanvedor.business.response.model.StaffBankInfoVo;
import com.lanvedor.config.url.UrlUserPath;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.ToastUtils;

/**
 * Reads the staff member's salary card.
 */
public class BankCardInfoSearchPresent {
    private BankCardInfoSearchDao mDao;

    public BankCardInfoSearchPresent(BankCardInfoSearchDao dao) {
        mDao = dao;
    }

    public void getBankCardInfo(Context context) {
        InCurrentStaffSimpleInfoVo param = mDao.getBankCardInfoSearchParam();
        NetWorkUtils.start(context, UrlUserPath.USER_ROOT_PATH, UrlUserPath.QUERY_STAFF_BANK_ACCOUNT, param, new ResponseCallback() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(String result) {
                // The parsed object is passed on as fastjson returns it, so showBankCardInfoDetail
                // should tolerate null.
                mDao.showBankCardInfoDetail(JSON.parseObject(result, StaffBankInfoVo.class));
            }

            @Override
            public void onError(ErrorInfo error) {
                // The screen is not told of the failure; only the error message is toasted.
                ToastUtils.showMessage(error.getMessage());
            }
        });
    }
}
