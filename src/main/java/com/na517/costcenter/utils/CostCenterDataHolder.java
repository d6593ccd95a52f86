package com.na517.costcenter.utils;

import com.na517.costcenter.model.CCCostCenterModel;
import com.na517.costcenter.model.CCInitCostCenterModel;

import java.util.List;

/**
 * Hands the cost-centre page's data to the pick screen without putting it through an Intent:
 * the init model and the cost centres already loaded for the row being edited.
 */
public class CostCenterDataHolder {

    private static final CostCenterDataHolder sInstance = new CostCenterDataHolder();

    private CCInitCostCenterModel mCcInitCostCenterModel;
    private List<CCCostCenterModel> mAllCostCenterListCache;

    public static CostCenterDataHolder getInstance() {
        return sInstance;
    }

    public CCInitCostCenterModel getCcInitCostCenterModel() {
        return mCcInitCostCenterModel;
    }

    public void setCcInitCostCenterModel(CCInitCostCenterModel model) {
        mCcInitCostCenterModel = model;
    }

    public List<CCCostCenterModel> getAllCostCenterListCache() {
        return mAllCostCenterListCache;
    }

    public void setAllCostCenterListCache(List<CCCostCenterModel> list) {
        mAllCostCenterListCache = list;
    }
}
