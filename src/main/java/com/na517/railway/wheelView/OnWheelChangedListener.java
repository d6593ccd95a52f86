package com.na517.railway.wheelView;

/**
 * Gets the wheel, its previous position and its new position.
 */
public interface OnWheelChangedListener {
    /**
     * Callback method to be invoked when current item changed
     *
     * wheel     滚轮
     * oldValue  旧位置
     * newValue     新位置
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
