/*
 * Sends the TSRuleRequest as the body of one NetWorkUtils call and turns its string reply, or its
 * ErrorInfo, into a call on the TSNetDataResponse callback. MatchRuleCompont uses it for the
 * hotel, flight and railway application checks alike.
 */
package com.na517.business.standard.data.impl;

import com.alibaba.fastjson.JSON;
import com.na517.business.standard.callback.TSNetDataResponse;
import com.na517.business.standard.config.TSUrlPath;
import com.na517.business.standard.data.TSStandardRuleRepository;
import com.na517.business.standard.model.TSRuleRequest;
import com.na517.business.standard.model.TSStandardRuleResponse;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

/**
 * Queries the travel standard of each staff member in the request and passes the parsed
 * TSStandardRuleResponse or the error message to the caller's callback.
 */
public class TSStandardRuleImpl implements TSStandardRuleRepository {

    @Override
    public void fetchStandardRuleFromNet(TSRuleRequest request, final TSNetDataResponse<TSStandardRuleResponse> response) {
        // The same flight-path endpoint is used whatever StandardType the request carries.
        NetWorkUtils.start(BaseApplication.getInstance(),
                TSUrlPath.FLIGHT_ROOT_PATH,
                TSUrlPath.Flight.GET_STANDARD_TRAVEL,
                request,
                new ResponseCallback() {
                    @Override
                    public void onLoading() {

                    }

                    @Override
                    public void onSuccess(String t) {
                        // With a null callback the reply is not even parsed; otherwise fastjson
                        // maps it onto TSStandardRuleResponse.
                        if (response != null) {
                            TSStandardRuleResponse result = JSON.parseObject(t, TSStandardRuleResponse.class);
                            response.onSuccess(result);
                        }
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        if (response != null) {
                            // Only the error message is passed on, not the full ErrorInfo.
                            response.onError(errorInfo.getMessage());
                        }
                    }
                });
    }
}
