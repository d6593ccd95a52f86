/*
 * Sends hotel standard requests through the hotel gateway and returns the parsed responses to a
 * caller callback. fetchRuleResult posts a TSHotelRuleReq to the judge endpoint and yields a
 * TSHotelRuleResponse. queryRuleResult posts a TSHotelQueryRuleReq to the query endpoint and
 * yields a QueryStandardResponeResult. Both use the same root path and service name, and each call
 * builds its user request from the application instance. The two methods therefore differ only in
 * endpoint, request type and result type. Success bodies are parsed with fastjson, failures pass
 * on just the error message, and a null callback discards both.
 */
package com.na517.business.standard.data.impl;

import com.alibaba.fastjson.JSON;
import com.na517.business.standard.callback.TSNetDataResponse;
import com.na517.business.standard.data.TSStandardHotelRuleRepository;
import com.na517.business.standard.model.QueryStandardResponeResult;
import com.na517.business.standard.model.TSHotelQueryRuleReq;
import com.na517.business.standard.model.TSHotelRuleReq;
import com.na517.business.standard.model.TSHotelRuleResponse;
import com.na517.hotel.config.UrlHotelPath;
import com.na517.hotel.utils.HotelUserRequestUtil;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

public class TSStandardHotelRuleImpl implements TSStandardHotelRuleRepository {

    @Override
    public void fetchRuleResult(TSHotelRuleReq request, final TSNetDataResponse<TSHotelRuleResponse> response) {
        // The request object itself is passed as the body, unlike the flight reason call, which
        // builds its own JSONObject. The user request is rebuilt on every call.
        NetWorkUtils.startByGateway(BaseApplication.getInstance(),
                UrlHotelPath.HOTEL_GATEWAYS_ROOT_PATH,
                UrlHotelPath.HOTEL_PAY_RELATION_SERVICE_NAME,
                null,
                "api/judgeHotelStandard",
                request,
                HotelUserRequestUtil.getUserRequest(BaseApplication.getInstance()),
                new ResponseCallback() {
                    @Override
                    public void onLoading() {

                    }

                    @Override
                    public void onSuccess(String t) {
                        if (response != null) {
                            // Parsing happens only when there is a callback to receive the result.
                            TSHotelRuleResponse result = JSON.parseObject(t, TSHotelRuleResponse.class);
                            response.onSuccess(result);
                        }
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        if (response != null) {
                            // Only the message string is forwarded, so callers cannot see any
                            // other ErrorInfo details.
                            response.onError(errorInfo.getMessage());
                        }
                    }
                });
    }


    @Override
    public void queryRuleResult(TSHotelQueryRuleReq request, final TSNetDataResponse<QueryStandardResponeResult> response) {
        // Uses the same gateway, service and user request as fetchRuleResult; only the endpoint
        // path and the result class change.
        NetWorkUtils.startByGateway(BaseApplication.getInstance(),
                UrlHotelPath.HOTEL_GATEWAYS_ROOT_PATH,
                UrlHotelPath.HOTEL_PAY_RELATION_SERVICE_NAME,
                null,
                "api/queryHotelStandard",
                request,
                HotelUserRequestUtil.getUserRequest(BaseApplication.getInstance()),
                new ResponseCallback() {
                    @Override
                    public void onLoading() {

                    }

                    @Override
                    public void onSuccess(String t) {
                        if (response != null) {
                            QueryStandardResponeResult result = JSON.parseObject(t, QueryStandardResponeResult.class);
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
