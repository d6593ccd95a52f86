/*
 * Event carrying the value confirmed on the number keyboard, fixed at construction.
 */
package com.na517.costcenter.event;

import com.na517.costcenter.model.KeyboardModel;

/**
 * EventBus 事件：数字键盘确认的数值
 */
public class ConfirmKeyboardEvent {

    private KeyboardModel mModel;

    /**
     * The same KeyboardModel reference is returned later by getModel.
     */
    public ConfirmKeyboardEvent(KeyboardModel model) {
        mModel = model;
    }

    public KeyboardModel getModel() {
        return mModel;
    }
}
