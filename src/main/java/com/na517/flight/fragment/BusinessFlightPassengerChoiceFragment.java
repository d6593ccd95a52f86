/*
 * Shows the frequent-traveller grid for choosing passengers and lets the user fold it away by
 * tapping a header. The host must call the setters before the view is created. onCreateView builds
 * the SimpleGridViewAdapter from the stored selection, listener, limit and traveller list, applies
 * any stored title, and shows the no-approval tip if it was requested. Setter calls made after
 * that only change fields, so a host that changes the shared lists afterwards calls
 * notifyDataChanged to redraw.
 */
package com.na517.flight.fragment;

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
import com.na517.R;
import com.na517.flight.adapter.SimpleGridViewAdapter;
import com.na517.flight.fragment.listener.IFlightBussinessFlyersChoiceListener;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.tools.common.fragment.BaseFragment;

import java.util.List;

/**
 * 选择常用旅客Fragment
 */
@Instrumented
public class BusinessFlightPassengerChoiceFragment extends BaseFragment implements View.OnClickListener {

    private GridView mGvFrequentFlyer; // 常用旅客
    private TextView mTvShowFrequentFlyers; // 点击：显示或隐藏常用旅客的控件
    /**
     * Starts true, matching a grid that is visible on creation; onClick flips it after every
     * header tap.
     */
    private boolean mIsShowFrequentFlyers = true; // 是否显示常用旅客
    private SimpleGridViewAdapter mFrequentFlyersAdapter; // 常用旅客适配器
    private List<FrequentPassenger> mChoiceFlyers; // 已选择的旅客信息
    private IFlightBussinessFlyersChoiceListener mChoiceListener; // 选择常用旅客的接口
    private RelativeLayout mRlNoApproval; // 预定标准外无审批单提示的布局
    private List<FrequentPassenger> mFrequentFlyers; // 常用旅客信息
    private CharSequence mSquaredTitleSequence; // 选择出行人——整改：需要更改字体的标题
    /**
     * Stays 9 when setMaxNumber is not called before onCreateView.
     */
    private int mMaxNumber = 9; // 最多可以预订的人数(用于判断最多有多少名乘机人)
    /**
     * Set only by showTips and never cleared, so once it is set the tip appears on every later
     * view creation.
     */
    private boolean mIsShowTips; // 是否显示标准外无审批单提示

    /* (non-Javadoc)
     * @see android.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View viewContent = inflater.inflate(R.layout.fragment_business_choice_passenger_layout, container, false);
        mGvFrequentFlyer = (GridView) viewContent.findViewById(R.id.gv_frequent_flyer);
        mTvShowFrequentFlyers = (TextView) viewContent.findViewById(R.id.tv_show_frequent_flyers);
        mRlNoApproval = (RelativeLayout) viewContent.findViewById(R.id.rl_no_approval);
        // 初始化常用旅客的适配器：传入需求显示的常用旅客数据
        mFrequentFlyersAdapter = new SimpleGridViewAdapter(getActivity(), mChoiceFlyers, mChoiceListener);
        mFrequentFlyersAdapter.setMaxNumber(mMaxNumber);
        mFrequentFlyersAdapter.setList(mFrequentFlyers);
        mGvFrequentFlyer.setAdapter(mFrequentFlyersAdapter);
        // OnClick
        mTvShowFrequentFlyers.setOnClickListener(this);
        // With a null title the header keeps the text from the layout.
        if(mSquaredTitleSequence != null) {
        	mTvShowFrequentFlyers.setText(mSquaredTitleSequence);
        }
        // The tip layout is only ever made visible here, never hidden, so its starting visibility
        // comes from the layout.
        if(mIsShowTips) {
        	mRlNoApproval.setVisibility(View.VISIBLE);
        }
        return viewContent;
    }

    /**
     * 点击事件:显示或隐藏常用旅客
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        // Runs before the id check, so every click that reaches this listener is recorded.
        CrashTrail.getInstance().onClickEventEnter(v, BusinessFlightPassengerChoiceFragment.class);
        if(v.getId() == R.id.tv_show_frequent_flyers) {
            // Example: on the first tap the flag is true, so the grid is hidden and the arrow
            // turns right; the second tap shows the grid again with a down arrow.
            if(mIsShowFrequentFlyers) {
                mGvFrequentFlyer.setVisibility(View.GONE);
                mTvShowFrequentFlyers.setCompoundDrawablesWithIntrinsicBounds(R.drawable.gray_triangle_right,0,0,0);
            } else {
                mGvFrequentFlyer.setVisibility(View.VISIBLE);
                mTvShowFrequentFlyers.setCompoundDrawablesWithIntrinsicBounds(R.drawable.gray_triangle_down,0,0,0);
            }
            mIsShowFrequentFlyers = !mIsShowFrequentFlyers;
        }
    }

    /**
     * 设置常用旅客
     * @param frequentFlyers
     */
    public void setFrequentFlyers(List<FrequentPassenger> frequentFlyers) {
        mFrequentFlyers = frequentFlyers;
    }

    /**
     * 设置需要选中的旅客
     * @param choiceFlyers
     */
    public void setChoiceFlyers(List<FrequentPassenger> choiceFlyers) {
        mChoiceFlyers = choiceFlyers;
    }

    /**
     * 设置选择常用旅客的接口
     * @param choiceListener
     */
    public void setChoiceListener(IFlightBussinessFlyersChoiceListener choiceListener) {
        mChoiceListener = choiceListener;
    }

    /**
     * 刷新数据
     */
    public void notifyDataChanged() {
        // Before onCreateView the adapter is still null, so calling this does nothing.
        if(mFrequentFlyersAdapter != null) {
            mFrequentFlyersAdapter.notifyDataSetChanged();
        }
    }
    
    /**
     * 设置整改后的选择出行人界面标题
     * @param squaredTitleSequence
     */
    public void setSquaredTitle(CharSequence squaredTitleSequence) {
    	mSquaredTitleSequence = squaredTitleSequence;
    }

    /**
     * 设置最多可以预定的乘机人数
     * @param maxNumber
     */
	public void setMaxNumber(int maxNumber) {
		this.mMaxNumber = maxNumber;
	}
	
    /**
     * 显示预定标准外无审批单提示
     */
	public void showTips() {
		mIsShowTips = true;
	}

}
