/*
 * Event carrying the expense subject the user selected, fixed at construction.
 */
package com.na517.costcenter.event;

import com.na517.costcenter.model.CCSubjectModel;

/**
 * EventBus 事件：选中的费用科目
 */
public class SelectSubjectEvent {

    private CCSubjectModel mModel;

    /**
     * Keeps the given reference; getModel returns that same object to subscribers.
     */
    public SelectSubjectEvent(CCSubjectModel model) {
        mModel = model;
    }

    public CCSubjectModel getModel() {
        return mModel;
    }
}
