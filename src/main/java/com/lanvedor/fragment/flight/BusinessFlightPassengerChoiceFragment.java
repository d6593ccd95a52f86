/*
 * Shows a collapsible grid of frequent passengers for picking travel colleagues, with an optional
 * no-approval banner. Callers pass the passenger lists, listener, selection cap, header text and
 * tips flag through setters that only store fields. onCreateView reads them once to build a
 * SimpleGridViewAdapter, so they must be set before the view is created. Tapping the header text
 * hides or shows the grid and swaps its arrow icon. notifyDataChanged refreshes the adapter once
 * it exists.
 */
package com.lanvedor.fragment.flight;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanvedor.adapter.SimpleGridViewAdapter;
import com.na517.lanvedor.R;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.tools.common.fragment.BaseFragment;

import java.util.List;

/**
 *      选择差旅同事
 */
@Instrumented
public class BusinessFlightPassengerChoiceFragment extends BaseFragment implements View.OnClickListener {

    private GridView mGvFrequentFlyer;
    private TextView mTvShowFrequentFlyers;
    private RelativeLayout mRlNoApproval;
    private CharSequence mSquaredTitleSequence;
    private SimpleGridViewAdapter mFrequentFlyersAdapter;
    private IFlightBussinessFlyersChoiceListener mChoiceListener; // 选择常旅客监听
    private List<FrequentPassenger> mFrequentFlyers;                 // 常旅客列表
    private List<FrequentPassenger> mChoiceFlyers;
    /**
     * Tracks whether the grid is expanded. It starts true, so the grid is visible on first
     * display, and onClick flips it after each header tap.
     */
    private boolean mIsShowFrequentFlyers = true;
    /**
     * Selection cap handed to the adapter in onCreateView. It stays 9 unless setMaxNumber is
     * called before then.
     */
    private int mMaxNumber = 9;
    /**
     * Set only by showTips and never reset. When true, onCreateView makes the no-approval banner
     * visible.
     */
    private boolean mIsShowTips;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View viewContent = inflater.inflate(R.layout.fragment_business_choice_passenger_layout, container, false);
        mGvFrequentFlyer = (GridView) viewContent.findViewById(R.id.gv_frequent_flyer);
        mTvShowFrequentFlyers = (TextView) viewContent.findViewById(R.id.tv_show_frequent_flyers);
        mRlNoApproval = (RelativeLayout) viewContent.findViewById(R.id.rl_no_approval);
        // The adapter takes the choice list and listener at this point. Calling setChoiceFlyers or
        // setChoiceListener later only changes the fields, not this adapter.
        mFrequentFlyersAdapter = new SimpleGridViewAdapter(getActivity(), mChoiceFlyers, mChoiceListener);
        mFrequentFlyersAdapter.setMaxNumber(mMaxNumber);
        mFrequentFlyersAdapter.setList(mFrequentFlyers);
        mGvFrequentFlyer.setAdapter(mFrequentFlyersAdapter);
        mTvShowFrequentFlyers.setOnClickListener(this);

        // When no title was given, the header keeps the text from the layout.
        if (mSquaredTitleSequence != null) {
            mTvShowFrequentFlyers.setText(mSquaredTitleSequence);
        }
        if (mIsShowTips) {
            mRlNoApproval.setVisibility(View.VISIBLE);
        }
        return viewContent;
    }

    @Override
    public void onClick(View view) {
        CrashTrail.getInstance().onClickEventEnter(view,BusinessFlightPassengerChoiceFragment.class);
        switch (view.getId()) {
            case R.id.tv_show_frequent_flyers:
                // When expanded, hide the grid and show a right-pointing arrow. When collapsed,
                // show the grid again with a down arrow.
                if (mIsShowFrequentFlyers) {
                    mGvFrequentFlyer.setVisibility(View.GONE);
                    mTvShowFrequentFlyers.setCompoundDrawablesWithIntrinsicBounds(com.na517.car.R.drawable.gray_triangle_right, 0, 0, 0);
                } else {
                    mGvFrequentFlyer.setVisibility(View.VISIBLE);
                    mTvShowFrequentFlyers.setCompoundDrawablesWithIntrinsicBounds(com.na517.car.R.drawable.gray_triangle_down, 0, 0, 0);
                }
                mIsShowFrequentFlyers = !mIsShowFrequentFlyers;
                break;
        }
    }

    public void setFrequentFlyers(List<FrequentPassenger> flyers) {
        mFrequentFlyers = flyers;
    }

    public void setChoiceFlyers(List<FrequentPassenger> mChoiceFlyers) {
        this.mChoiceFlyers = mChoiceFlyers;
    }

    public void setChoiceListener(IFlightBussinessFlyersChoiceListener listener) {
        mChoiceListener = listener;
    }

    /**
     * Does nothing before onCreateView has built the adapter. After that it redraws the grid from
     * the data the adapter was given.
     */
    public void notifyDataChanged() {
        if (mFrequentFlyersAdapter != null) {
            mFrequentFlyersAdapter.notifyDataSetChanged();
        }
    }

    public void setSquaredTitle(CharSequence sequence) {
        mSquaredTitleSequence = sequence;
    }

    /**
     * Only takes effect if called before onCreateView, where the value is passed to the adapter.
     */
    public void setMaxNumber(int size) {
        mMaxNumber = size;
    }

    public void showTips() {
        mIsShowTips = true;
    }

}
