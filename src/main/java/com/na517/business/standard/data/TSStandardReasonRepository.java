/*
 * Over-standard reason lookups; each answers through a TSNetDataResponse callback.
 */
package com.na517.business.standard.data;

import com.na517.business.standard.callback.TSNetDataResponse;
import com.na517.business.standard.model.TSReasonRequest;
import com.na517.business.standard.model.TSReasonResponse;

/**
 * 超标原因查询
 */
public interface TSStandardReasonRepository {

    void fetchStandardReason(TSReasonRequest request, TSNetDataResponse<TSReasonResponse> response);

    /**
     * Flight variant, taking an extra userRequest string alongside the request.
     */
    void fetchFlightStandardReason(TSReasonRequest request, TSNetDataResponse<TSReasonResponse> response, String userRequest);
}
