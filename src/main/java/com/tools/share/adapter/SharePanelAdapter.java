/*
 * Pager adapter over a fixed list of prebuilt grid pages. Each page view is its own key object,
 * and pages are added to and removed from the container as the pager asks.
 */
package com.tools.share.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import java.util.List;

/**
 * The pages of the share panel, one grid of channels each.
 */
public class SharePanelAdapter extends PagerAdapter {

    private final List<GridView> mViews;

    public SharePanelAdapter(List<GridView> views) {
        mViews = views;
    }

    @Override
    public int getCount() {
        return mViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works because instantiateItem returns the page view itself as the key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mViews.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view only leaves the container; it stays in the list and is added again when the
        // pager returns to it.
        container.removeView((View) object);
    }
}
