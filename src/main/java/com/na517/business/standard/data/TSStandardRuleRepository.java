/*
 * Fetches the travel-standard rules for a request and reports them through a callback.
 */
package com.na517.business.standard.data;

import com.na517.business.standard.callback.TSNetDataResponse;
import com.na517.business.standard.model.TSRuleRequest;
import com.na517.business.standard.model.TSStandardRuleResponse;

/**
 * 差旅标准明细查询
 */
public interface TSStandardRuleRepository {

    /**
     * TSStandardRuleImpl sends this over the network.
     */
    void fetchStandardRuleFromNet(TSRuleRequest request, TSNetDataResponse<TSStandardRuleResponse> response);
}
