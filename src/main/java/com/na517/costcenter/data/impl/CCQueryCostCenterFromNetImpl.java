package com.na517.costcenter.data.impl;

import com.na517.costcenter.callback.CCDataResponse;
import com.na517.costcenter.data.CCDataManage;
import com.na517.costcenter.data.bean.CCCostCenterReq;
import com.na517.costcenter.model.CCCostCenterModel;

import java.util.List;

/**
 * Cost centres of the company for the request's staff, straight from the server.
 */
public class CCQueryCostCenterFromNetImpl {

    public void getCostCenter(CCCostCenterReq req, CCDataResponse<List<CCCostCenterModel>> dataResponse) {
        CCDataManage.getInstance().getCompanyCostCenter(req.staffModels, req, null, dataResponse);
    }
}
