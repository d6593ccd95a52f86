/*
 * Pages a ViewPager over a list of city fragments, with titles kept in a separate list and matched
 * by index. The fragment list sets the page count, and the titles only label the pages. Each
 * setter replaces its own list and calls notifyDataSetChanged.
 */
package com.na517.publiccomponent.city;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.na517.publiccomponent.city.fragment.CityBaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of the city picker (inland, and for hotels outland); titles are matched by position.
 */
public class CityFragmentAdapter extends FragmentPagerAdapter {

    private List<String> mTitleName = new ArrayList<>();
    private List<CityBaseFragment> mCityBaseFragments = new ArrayList<>();

    public CityFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setTitleName(List<String> titleName) {
        mTitleName = titleName == null ? new ArrayList<String>() : titleName;
        notifyDataSetChanged();
    }

    public void setCityBaseFragments(List<CityBaseFragment> cityBaseFragments) {
        mCityBaseFragments = cityBaseFragments == null ? new ArrayList<CityBaseFragment>() : cityBaseFragments;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the stored instance rather than creating one, so each position maps to the
        // fragment object that was set.
        return mCityBaseFragments.get(position);
    }

    @Override
    public int getCount() {
        return mCityBaseFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // When there are fewer titles than fragments, the extra pages get an empty title instead
        // of an index error.
        return position < mTitleName.size() ? mTitleName.get(position) : "";
    }
}
