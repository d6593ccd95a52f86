/*
 * Text-based item source that gives item strings by index, the item count and a maximum length.
 */
package com.na517.railway.wheelView;

public interface WheelAdapter {
    String getItem(int index);

    int getItemsCount();

    int getMaximumLength();
}
