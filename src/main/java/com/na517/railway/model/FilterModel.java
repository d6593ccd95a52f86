package com.na517.railway.model;

import java.io.Serializable;
import java.util.List;

/**
 * A titled group of filter items in the train list filter.
 */
public class FilterModel implements Serializable {

    private static final long serialVersionUID = 1L;

    public String title;
    public boolean isChecked;
    public List<FilterItem> filterItems;
}
