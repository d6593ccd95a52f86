/*
 * Hotel travel-standard lookups; each answers through a TSNetDataResponse callback with the parsed
 * result or the error text.
 */
package com.na517.business.standard.data;

import com.na517.business.standard.callback.TSNetDataResponse;
import com.na517.business.standard.model.QueryStandardResponeResult;
import com.na517.business.standard.model.TSHotelQueryRuleReq;
import com.na517.business.standard.model.TSHotelRuleReq;
import com.na517.business.standard.model.TSHotelRuleResponse;

/**
 * 酒店差旅标准查询
 */
public interface TSStandardHotelRuleRepository {

    /**
     * Full hotel rule result for a TSHotelRuleReq.
     */
    void fetchRuleResult(TSHotelRuleReq request, TSNetDataResponse<TSHotelRuleResponse> response);

    /**
     * Standard price query; the result's flag and price tell whether a standard applies.
     */
    void queryRuleResult(TSHotelQueryRuleReq request, TSNetDataResponse<QueryStandardResponeResult> response);
}
