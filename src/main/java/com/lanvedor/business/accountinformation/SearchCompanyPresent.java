/*
 * Posts the DAO's QueryEnterprisePageTo to QUERYENTERPRISEPAGE and parses the reply into
 * SearchCompanyResponseBean for the DAO. Each call sends whatever request the DAO returns at that
 * moment, so the DAO decides which page is asked for.
 */
package com.lanvedor.business.accountinformation;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvedor.business.request.model.QueryEnterprisePageTo;
import com.lanvedor.business.response.model.SearchCompanyResponseBean;
import com.lanvedor.config.url.UrlUserPath;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

/**
 * Searches companies by number or name, one page at a time.
 */
public class SearchCompanyPresent {
    private SearchCompanyDao mDao;

    public SearchCompanyPresent(SearchCompanyDao dao) {
        mDao = dao;
    }

    public void searchCompanyBusiness(Context context) {
        QueryEnterprisePageTo param = mDao.searchCompanyParam();
        NetWorkUtils.start(context, UrlUserPath.USER_ROOT_PATH, UrlUserPath.QUERYENTERPRISEPAGE, param, new ResponseCallback() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(String result) {
                // The parsed page, which may be null, is handed over unchanged.
                mDao.notifySearchCompanyResult(JSON.parseObject(result, SearchCompanyResponseBean.class));
            }

            @Override
            public void onError(ErrorInfo error) {
                // Failures reach the DAO as the error message only.
                mDao.notifyError(error.getMessage());
            }
        });
    }
}
