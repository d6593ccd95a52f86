/*
 * Sends a StaffBankInfoVo from the DAO to MATCHING_BANK_BY_BANK_ACCOUNT and parses the reply into
 * the same type before returning it. Context and DAO are fixed in the constructor, so
 * searchSalaryCardShortName takes no arguments and can be repeated as the input changes; the
 * presenter holds the context for its whole life.
 */
package com.lanvedor.business.accountinformation;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvedor.business.response.model.StaffBankInfoVo;
import com.lanvedor.config.url.UrlUserPath;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.ToastUtils;

/**
 * Finds the bank that issued a salary card number.
 */
public class SalaryCardShortNameSearchPresent {
    private SalaryCardShortNameSearchDao mDao;
    private Context mContext;

    public SalaryCardShortNameSearchPresent(Context context, SalaryCardShortNameSearchDao dao) {
        mDao = dao;
        mContext = context;
    }

    public void searchSalaryCardShortName() {
        StaffBankInfoVo param = mDao.getSalaryCardSearchParam();
        NetWorkUtils.start(mContext, UrlUserPath.USER_ROOT_PATH, UrlUserPath.MATCHING_BANK_BY_BANK_ACCOUNT, param, new ResponseCallback() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(String result) {
                // fastjson's result, which may be null, goes straight to the DAO.
                mDao.notifySearchSalaryCardShortNameResult(JSON.parseObject(result, StaffBankInfoVo.class));
            }

            @Override
            public void onError(ErrorInfo error) {
                // Failure is toasted here; the DAO gets no call.
                ToastUtils.showMessage(error.getMessage());
            }
        });
    }
}
