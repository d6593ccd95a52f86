package com.lanvedor.model;

import java.io.Serializable;

public class FilterItem implements Serializable {
    public String iconUrl;
    public boolean isChecked;
    public String title;

    /**
     * A separate copy, so the filter panel can be cancelled without touching the original.
     */
    @Override
    public FilterItem clone() {
        FilterItem item = new FilterItem();
        item.title = title;
        item.iconUrl = iconUrl;
        item.isChecked = isChecked;
        return item;
    }
}
