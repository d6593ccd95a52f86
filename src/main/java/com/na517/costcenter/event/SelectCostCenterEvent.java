/*
 * Event carrying the cost centre the user selected, fixed at construction.
 */
package com.na517.costcenter.event;

import com.na517.costcenter.model.CCCostCenterModel;

/**
 * EventBus 事件：选中的成本中心
 */
public class SelectCostCenterEvent {

    private CCCostCenterModel mModel;

    /**
     * Keeps the given reference, so subscribers see later changes made to that model.
     */
    public SelectCostCenterEvent(CCCostCenterModel model) {
        mModel = model;
    }

    public CCCostCenterModel getModel() {
        return mModel;
    }
}
