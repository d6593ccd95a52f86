/*
 * Fetches standard-over reasons through two network routes and passes the parsed result to a
 * caller callback. fetchStandardReason posts the whole request under a named action on the flight
 * root path. fetchFlightStandardReason sends only the company ID and standard type through a
 * gateway service, along with the caller's userRequest. Both parse a success body with fastjson
 * into TSReasonResponse and forward only the error message on failure. With a null callback, both
 * results and errors are dropped.
 */
package com.na517.business.standard.data.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.business.standard.callback.TSNetDataResponse;
import com.na517.business.standard.config.TSUrlPath;
import com.na517.business.standard.data.TSStandardReasonRepository;
import com.na517.business.standard.model.TSReasonRequest;
import com.na517.business.standard.model.TSReasonResponse;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

public class TSSTandardReasonImpl implements TSStandardReasonRepository {

    @Override
    public void fetchStandardReason(TSReasonRequest request, final TSNetDataResponse<TSReasonResponse> response) {
        NetWorkUtils.start(BaseApplication.getInstance(),
                TSUrlPath.FLIGHT_ROOT_PATH,
                "Query_Evection_StandardOver_Reason",
                request,
                new ResponseCallback() {
                    @Override
                    public void onLoading() {

                    }

                    @Override
                    public void onSuccess(String t) {
                        if (response != null) {
                            // Parsing runs only when a callback exists, so a null response skips
                            // the work entirely.
                            TSReasonResponse result = JSON.parseObject(t, TSReasonResponse.class);
                            response.onSuccess(result);
                        }
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        if (response != null) {
                            // Only the message string is passed on; no other ErrorInfo detail
                            // reaches the caller.
                            response.onError(errorInfo.getMessage());
                        }
                    }
                });
    }


    @Override
    public void fetchFlightStandardReason(TSReasonRequest request, final TSNetDataResponse<TSReasonResponse> response, String userRequest) {

        // Only these two request fields go into the gateway body, so other TSReasonRequest fields
        // are not sent. A null request fails here with a NullPointerException.
        JSONObject obj = new JSONObject();
        obj.put("companyID", request.CompanyID);
        obj.put("standardType", request.StandardType);
        // userRequest is supplied by the caller and forwarded unchanged, rather than built here as
        // the hotel rule calls do.
        NetWorkUtils.startByGateway(BaseApplication.getContext(), "https://gateway.example", "CLAIRTICKETSTANDARDSERVICE", null, "jppubapi/standard/queryEvectionStandardOverReason"
                , obj, userRequest, new ResponseCallback() {
                    @Override
                    public void onLoading() {

                    }

                    @Override
                    public void onSuccess(String t) {
                        if (response != null) {
                            TSReasonResponse result = JSON.parseObject(t, TSReasonResponse.class);
                            response.onSuccess(result);
                        }
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        if (response != null) {
                            response.onError(errorInfo.getMessage());
                        }
                    }
                });
    }
}
