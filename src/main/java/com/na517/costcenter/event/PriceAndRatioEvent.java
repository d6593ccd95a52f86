/*
 * Event carrying the number-keyboard value while it is still being typed.
 */
package com.na517.costcenter.event;

import com.na517.costcenter.model.KeyboardModel;

/**
 * EventBus 事件：数字键盘输入中的数值
 */
public class PriceAndRatioEvent {

    private KeyboardModel mModel;

    /**
     * The model is set once here; subscribers read it through getModel.
     */
    public PriceAndRatioEvent(KeyboardModel model) {
        mModel = model;
    }

    public KeyboardModel getModel() {
        return mModel;
    }
}
