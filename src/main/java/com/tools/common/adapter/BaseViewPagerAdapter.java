/*
 * Pager adapter base that holds the page data and an inflater made from the constructor's context.
 * Subclasses still provide PagerAdapter's getCount and isViewFromObject and build the pages.
 */
package com.tools.common.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager 适配器基类 over mList; subclasses make the pages.
 */
public abstract class BaseViewPagerAdapter<T> extends PagerAdapter {

    protected Context mContext;

    protected LayoutInflater mInflater;

    protected List<T> mList = new ArrayList<>();

    public BaseViewPagerAdapter(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
    }

    public void setList(List<T> list) {
        // mList is never null: a null argument becomes an empty list.
        this.mList = list == null ? new ArrayList<T>() : list;
        notifyDataSetChanged();
    }
}
