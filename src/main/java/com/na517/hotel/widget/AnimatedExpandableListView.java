/*
 * ExpandableListView subclass whose constructors only pass through to the platform view, paired
 * with an abstract adapter. Adapter subclasses implement getRealChildView and
 * getRealChildrenCount, and the standard getChildView and getChildrenCount forward to them
 * unchanged. The list therefore behaves as a plain expandable list, with those two methods as its
 * child source.
 */
package com.na517.hotel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * ExpandableListView for adapters that build their child rows through getRealChildView and
 * getRealChildrenCount.
 */
public class AnimatedExpandableListView extends ExpandableListView {

    public AnimatedExpandableListView(Context context) {
        super(context);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Adapter whose child rows come from getRealChildView and getRealChildrenCount; by default
     * getChildView and getChildrenCount hand over to them.
     */
    public static abstract class AnimatedExpandableListAdapter extends BaseExpandableListAdapter {

        public abstract View getRealChildView(int groupPosition, int childPosition, boolean isLastChild,
                                              View convertView, ViewGroup parent);

        public abstract int getRealChildrenCount(int groupPosition);

        /**
         * Overriding this in a subclass bypasses getRealChildView; the two then have to be kept in
         * step by hand.
         */
        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            return getRealChildView(groupPosition, childPosition, isLastChild, convertView, parent);
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // The count given must match the children getRealChildView can build for that group,
            // or the list asks for rows that do not exist.
            return getRealChildrenCount(groupPosition);
        }
    }
}
