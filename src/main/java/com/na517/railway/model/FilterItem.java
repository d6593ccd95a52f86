package com.na517.railway.model;

import java.io.Serializable;

/**
 * A choice in the train list filter; two items are the same when their titles are.
 */
public class FilterItem implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    public String title;
    public boolean isChecked;

    /**
     * A copy that can be checked and unchecked without touching this item.
     */
    @Override
    public FilterItem clone() {
        try {
            return (FilterItem) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FilterItem)) {
            return false;
        }
        FilterItem other = (FilterItem) o;
        return title == null ? other.title == null : title.equals(other.title);
    }

    @Override
    public int hashCode() {
        return title == null ? 0 : title.hashCode();
    }
}
