/*
 * Callbacks marking when a WheelView's scrolling begins and when it ends.
 */
package com.na517.railway.wheelView;

public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
