/*
 * Callback that adapters use to report a city filter item being chosen or removed.
 */
package com.na517.hotel.activity.interfaces;

public interface ICitySelectFilter {
    void onChooseItem(String type);
    void onRemoveItem(String type);
}
