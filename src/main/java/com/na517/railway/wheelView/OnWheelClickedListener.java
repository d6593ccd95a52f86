/*
 * Callback a WheelView invokes with the index of a clicked item.
 */
package com.na517.railway.wheelView;

public interface OnWheelClickedListener {
    void onItemClicked(WheelView wheelView, int itemIndex);
}
