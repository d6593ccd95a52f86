/*
 * Event carrying the accounting body the user picked; its model is fixed when the event is built.
 */
package com.na517.costcenter.event;

import com.na517.costcenter.model.CCAccountBodyInfoVo;

/**
 * EventBus 事件：选中的核算主体
 */
public class AccountBodySelectEvent {

    private CCAccountBodyInfoVo mModel;

    /**
     * Stores the reference as given, so a null model is passed through to subscribers.
     */
    public AccountBodySelectEvent(CCAccountBodyInfoVo model) {
        mModel = model;
    }

    public CCAccountBodyInfoVo getModel() {
        return mModel;
    }
}
