/*
 * Fetches the user's own frequent passengers for a view. loadPassenger asks the view for its
 * request and posts it through the gateway with the current user request attached, then returns
 * the parsed reply, or null on failure, to the same view. No result is kept here.
 */
package com.lanvedor.business.flight;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvedor.business.request.model.QueryFrequentTravelerAndStaffRequest;
import com.na517.publiccomponent.model.RequestUtil;
import com.na517.selectpassenger.config.UrlTravelerPath;
import com.na517.selectpassenger.model.response.QueryFrequentTravelerAndStaffResponse;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

/**
 * Loads the user's own frequent passengers.
 */
public class LoadPersonalContactPresent {
    /**
     * Set once in the constructor and used without a check, so the view passed in must not be
     * null.
     */
    private IBusinessLoadPassenger mView;

    public LoadPersonalContactPresent(IBusinessLoadPassenger view) {
        mView = view;
    }

    public void loadPassenger(Context context) {
        QueryFrequentTravelerAndStaffRequest param = mView.getLoadPassengerRequest();
        // Same gateway service and path as LoadFlyerPresent; only the view methods that build the
        // request and receive the reply differ.
        NetWorkUtils.startByGateway(context, UrlTravelerPath.SELECTION_PERSON_GATEWAY_URL_ROOT_PATH,
                UrlTravelerPath.SELECTION_PERSON_SERVICE_NAME, null, "bussinfoadminservicepubapi/comment/commonPassengersForCloud",
                param, RequestUtil.getUserRequest(), new ResponseCallback() {
                    @Override
                    public void onLoading() {
                    }

                    @Override
                    public void onSuccess(String result) {
                        mView.loadPassenger(JSON.parseObject(result, QueryFrequentTravelerAndStaffResponse.class));
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        // A failed request reaches the view as null, so
                        // IBusinessLoadPassenger.loadPassenger must handle null.
                        mView.loadPassenger(null);
                    }
                });
    }
}
