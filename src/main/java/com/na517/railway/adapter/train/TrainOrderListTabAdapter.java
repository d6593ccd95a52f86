/*
 * Pager adapter over a caller-supplied list of order-list fragments. It titles pages from a fixed
 * array by position and forwards tab touches to the matching fragment.
 */
package com.na517.railway.adapter.train;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.na517.railway.fragment.TrainOrderListFragment;

import java.util.List;

/**
 * Pages of the train order list: all, ticketed, waiting, refund, change.
 */
public class TrainOrderListTabAdapter extends FragmentPagerAdapter {

    /**
     * Titles are matched to fragments only by index, so the fragment list must be in this same
     * order.
     */
    private static final String[] TITLES = {"全部", "已出票", "待出票", "退票", "改签"};

    private final List<TrainOrderListFragment> mFragmentList;

    public TrainOrderListTabAdapter(FragmentManager fm, List<TrainOrderListFragment> fragmentList) {
        super(fm);
        mFragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList == null ? 0 : mFragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Pages beyond the five titles get an empty title instead of an index error.
        return position < TITLES.length ? TITLES[position] : "";
    }

    /**
     * A tab that was touched reloads when it has no rows yet.
     */
    public void onRefreshOnTabTouch(int position) {
        // Out-of-range positions and a null list are ignored silently.
        if (mFragmentList != null && position >= 0 && position < mFragmentList.size()) {
            mFragmentList.get(position).onRefreshChangeTable();
        }
    }
}
