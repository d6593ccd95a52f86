package com.tools.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;

/**
 * Tab bar over a list of titles.
 */
public class HorizontalTabSelectorBar extends HorizontalSelectorBar {

    private int mDefaultSelected;

    public HorizontalTabSelectorBar(Context context) {
        super(context);
    }

    public HorizontalTabSelectorBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The tab checked by setBarList(titles).
     */
    public void setDefaultSelectedCount(int position) {
        mDefaultSelected = position;
        if (getChildCount() > 0) {
            check(position, false);
        }
    }

    public void setBarList(ArrayList<String> titles) {
        showTitles(titles, mDefaultSelected);
    }

    /**
     * Its callers pass the tab item layout (R.layout.horizontaltableselectorsbar) here; the tabs are
     * built in showTitles, and the default tab stays checked.
     */
    public void setBarList(ArrayList<String> titles, int itemLayout) {
        showTitles(titles, mDefaultSelected);
    }
}
