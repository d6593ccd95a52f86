/*
 * Fetches railway insurance data for the current account and caches the raw response string
 * through SPUtils, keyed by company number and travel type. reqRailWayInsurance reads the travel
 * type from storage and can return the cached value. Otherwise it posts the body from
 * getRequestParam and stores a non-null response under the same key before passing it on. Results
 * reach the caller only through the optional ResponseCallback.
 */
package com.na517.railway.utils;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.na517.railway.config.url.UrlRailwayPath;
import com.na517.railway.model.AccountInfo;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.SPUtils;
import com.tools.common.util.StringUtils;

import java.lang.ref.WeakReference;

/**
 * 保险工具类
 */
public class InsuranceUtils {

    /**
     * Held weakly so this helper does not keep the context alive; get() may return null once that
     * context has been collected.
     */
    private WeakReference<Context> mContext;

    /**
     * Set from storage on each request and read by getRequestParam, so the request body and the
     * cache key use the same value.
     */
    private int travelType = 0;


    private static final String INSURANCE_INFO = "insuranceInfos";

    private SPUtils mSpUtils;


    public InsuranceUtils(Context context) {
        mContext = new WeakReference<Context>(context);
        mSpUtils = new SPUtils(mContext.get());
    }


    /**
     * 请求接口获取保险信息
     */
    public void reqRailWayInsurance(boolean readCache) {
            reqRailWayInsurance(readCache, null);
    }

    /**
     * 请求接口获取保险信息，readCache 为 true 时优先使用缓存
     */
    public void reqRailWayInsurance(boolean readCache, final ResponseCallback callback) {
            // A missing TrainBusinessPersonalTag defaults to 0. Example key: companyNo C1 and
            // travel type 1 give insuranceInfosC1_1.
            travelType = mSpUtils.getValue("TrainBusinessPersonalTag",0);
            // Captured so the response is cached under the type used for this request, even if
            // travelType changes before the response arrives.
            final int reqTravelType = travelType;
            final String companyId = AccountInfo.getAccountInfo(BaseApplication.getInstance()).companyNo;
            if (readCache) {
                String cacheJson = mSpUtils.getValue(INSURANCE_INFO + companyId + "_" + travelType, "");
                // An empty cache falls through to the network. A cache hit returns without a
                // request, so with a null callback the call does nothing.
                if (!StringUtils.isEmpty(cacheJson)) {
                    if (callback != null) {
                        callback.onSuccess(cacheJson);
                    }
                    return;
                }
            }
            NetWorkUtils.start(mContext.get(), UrlRailwayPath.INSURANCE_ROOT_PATH, "Insurance_Qeury", getRequestParam(), new ResponseCallback() {
                @Override
                public void onSuccess(String result) {
                    // A null result is turned into an error and is not cached.
                    if (result == null) {
                        if (callback != null){
                            ErrorInfo errorInfo = new ErrorInfo("保险数据返回为空");
                            callback.onError(errorInfo);
                        }
                    } else {
                        mSpUtils.setValue(INSURANCE_INFO + companyId + "_" + reqTravelType, result);
                        if (callback != null) {
                            callback.onSuccess(result);
                        }
                    }
                }

                @Override
                public void onError(ErrorInfo errorInfo) {
                    if (callback != null){
                        callback.onError(errorInfo);
                    }
                }

                @Override
                public void onLoading() {
                    if (callback != null){
                        callback.onLoading();
                    }
                }
            });
        }



    /**
     * StaffId, CompanyID and TMCID come from the account info and TravelType from the last stored
     * read; the remaining fields are fixed constants.
     */
    private JSONObject getRequestParam() {
        JSONObject insuranceRequestParameter = new JSONObject();
        insuranceRequestParameter.put("StaffId", AccountInfo.getAccountInfo(mContext.get()).staffId);
        insuranceRequestParameter.put("CompanyID", AccountInfo.getAccountInfo(mContext.get()).companyNo);
        insuranceRequestParameter.put("TMCID", AccountInfo.getAccountInfo(mContext.get()).tmcNo);
        insuranceRequestParameter.put("TravelType",travelType);
        insuranceRequestParameter.put("Carrier","");
        insuranceRequestParameter.put("SalePrice", 553);
        insuranceRequestParameter.put("SaleTerminal",2);
        insuranceRequestParameter.put("SaleType",0);
        insuranceRequestParameter.put("AttachedLine",2);
        return insuranceRequestParameter;
    }

}
