/*
 * Shows the user's frequent passengers in a grid under a header that collapses and expands it. The
 * setters for the list, travel type, header title and maximum count only store values, and
 * onCreateView hands them to a FrequentGridViewAdapter. They must therefore be called before the
 * view is created. Only setSelectedPassengers and notifyDataChanged reach an adapter that already
 * exists.
 */
package com.na517.selectpassenger.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.R;
import com.na517.selectpassenger.adapter.FrequentGridViewAdapter;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.tools.common.fragment.BaseFragment;
import com.tools.common.model.BizType;
import com.tools.common.widget.InScrollGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 常用旅客
 */
@Instrumented
public class FrequentPassengerFragment extends BaseFragment implements View.OnClickListener {

    /**当前选择的乘机人*/
    private List<FrequentPassenger> mSelectedPassenger;
    /** 常用乘机人列表 */
    private List<FrequentPassenger> mFrequentPassenger = new ArrayList<>();
    /** 常用乘机人适配器 */
    private FrequentGridViewAdapter mFrequentPassengerAdapter;
    private CharSequence mSquaredTitleSequence;
    /** 乘机人列表,用于显示 */
    private InScrollGridView vLvFrequentPassenger;
    /** 标题,用于切换乘机人列表是否显示 */
    private TextView mTvShowFrequentPassenger;
    /** 当前乘机人列表是否显示*/
    private boolean mIsShowFrequentPassenger = true;
    /** 乘机人最大数量 */
    private int mMaxNumber = 9;
    /**默认为机票*/
    private BizType bizType = BizType.FLIGHT;
    /**提示语内容*/
    private String title = "乘车人";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View viewContent = inflater.inflate(R.layout.sp_fragment_frequent_passenger_layout, container, false);
        vLvFrequentPassenger = (InScrollGridView) viewContent.findViewById(R.id.gv_frequent_passenger);
        mTvShowFrequentPassenger = (TextView) viewContent.findViewById(R.id.tv_show_frequent_passenger);
        // mSelectedPassenger is passed as it stands, so it is null unless setSelectedPassengers
        // ran first. The list, limit and travel type are handed to the adapter only here.
        mFrequentPassengerAdapter = new FrequentGridViewAdapter(getActivity(), mSelectedPassenger);
        mFrequentPassengerAdapter.setList(mFrequentPassenger);
        mFrequentPassengerAdapter.setMaxNumber(mMaxNumber);
        mFrequentPassengerAdapter.setBizyType(bizType);
        vLvFrequentPassenger.setAdapter(mFrequentPassengerAdapter);
        mTvShowFrequentPassenger.setOnClickListener(this);
        // The header text is 常用 plus title, so setTitle has to be called before this point.
        mTvShowFrequentPassenger.setText("常用" + title);
        return viewContent;
    }


    /**
     * Read only when the adapter is created.
     */
    public void setBizType(BizType bizType) {
        this.bizType = bizType;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, FrequentPassengerFragment.class);
        if (v.getId() == R.id.tv_show_frequent_passenger) {
            toggleVisibility();
        }
    }


    /**
     * The grid starts expanded. The first call hides it and shows the right-pointing arrow; the
     * next call shows it again with the down arrow. The flag flips after the views change.
     */
    public void toggleVisibility() {
        if (mIsShowFrequentPassenger == true) {
            vLvFrequentPassenger.setVisibility(View.GONE);
            mTvShowFrequentPassenger.setCompoundDrawablesWithIntrinsicBounds(R.drawable.gray_triangle_right, 0, 0, 0);
        } else {
            vLvFrequentPassenger.setVisibility(View.VISIBLE);
            mTvShowFrequentPassenger.setCompoundDrawablesWithIntrinsicBounds(R.drawable.gray_triangle_down, 0, 0, 0);
        }
        mIsShowFrequentPassenger = !mIsShowFrequentPassenger;
    }

    public void setFrequentPassenger(List<FrequentPassenger> frequentPassenger) {
        // Replaces the field only; an adapter created earlier keeps the list it was given.
        mFrequentPassenger = frequentPassenger;
    }

    public void setSelectedPassengers(List<FrequentPassenger> selectedPassenger) {
        mSelectedPassenger = selectedPassenger;
        // Before onCreateView there is no adapter yet, and the stored list is picked up when the
        // adapter is created.
        if (mFrequentPassengerAdapter != null) {
            mFrequentPassengerAdapter.setSelectedPassenger(mSelectedPassenger);
        }
    }


    public void notifyDataChanged() {
        // Does nothing until the view has been created.
        if (mFrequentPassengerAdapter != null) {
            mFrequentPassengerAdapter.notifyDataSetChanged();
        }

    }


    /** 设置常用乘机人标题 */
    public void setSquaredTitle(CharSequence squaredTitleSequence) {
        mSquaredTitleSequence = squaredTitleSequence;

    }


    /** 设置乘机人最大数量 */
    public void setMaxNumber(int maxNumber) {
        // Read only in onCreateView, so a later change does not reach the adapter.
        mMaxNumber = maxNumber;
    }
}
