/*
 * Hosts the travel-car fill-in screen under an MVP presenter and keeps one shared static instance.
 * newInstance returns that instance, creating it under a class lock when it is absent.
 * onDestroyView clears it, so the next call builds a fresh fragment. onCreateView inflates the
 * layout once and returns the same view on later calls.
 */
package com.na517.car.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.car.R;
import com.na517.car.persenter.contract.TravelCarContract;
import com.na517.car.persenter.controller.TravelCarPresenter;
import com.tools.common.fragment.BaseMvpFragment;
import com.tools.common.util.LogUtils;

@Instrumented
public class CarTravelFragment extends BaseMvpFragment<TravelCarPresenter>
        implements View.OnClickListener, TravelCarContract.IView {

    private static final String TAG = CarTravelFragment.class.getSimpleName();
    /**
     * Shared instance returned by newInstance; null until the first call and again after
     * onDestroyView.
     */
    public static CarTravelFragment mTravelCarFragment;

    private View view;
    private TextView mNowStartAddress;


    public static CarTravelFragment newInstance() {

        if (mTravelCarFragment == null) {
            synchronized (CarTravelFragment.class) {
                // The second null check inside the lock stops two threads that both saw null from
                // creating two fragments.
                if (mTravelCarFragment == null) {
                    mTravelCarFragment = new CarTravelFragment();
                }
            }
        }
        LogUtils.e(TAG + "newInstance");
        return mTravelCarFragment;
    }


    @Override
    protected void initPresenter() {
        // Creates the TravelCarPresenter stored in the base class's presenter field.
        presenter = new TravelCarPresenter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogUtils.e(TAG + " onCreate");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The first call inflates the layout and wires the listeners; later calls reuse the cached
        // view.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_car_fill_info, container, false);

            initView(view);
        } else {

            // A view can have only one parent, so the cached view is detached from its old
            // container before it is returned to be added again.
            ViewGroup parent = (ViewGroup) view.getParent();

            if (parent != null) {
                parent.removeView(view);
            }
        }

        LogUtils.e(TAG + " onCreateView");
        return view;
    }

    private void initView(View view) {
        mNowStartAddress = (TextView) view.findViewById(R.id.tv_select_start_address);

        // 信息监听
        mNowStartAddress.setOnClickListener(this);

        // Both the start-address text and the relocate image route their clicks to this fragment's
        // onClick.
        View mRestMapPosition = view.findViewById(R.id.iv_relocation_img);

        mRestMapPosition.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {

        CrashTrail.getInstance().onClickEventEnter(view, CarTravelFragment.class);

        switch (view.getId()) {

        }
    }

    @Override
    public void showErrorMsg(String msg) {

    }

    @Override
    public void showErrorView(String msg) {

    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.e(TAG + " onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.e(TAG + " onResume");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the shared instance here makes newInstance return a new fragment once this view
        // is destroyed.
        mTravelCarFragment = null;
        LogUtils.e(TAG + " onDestroyView");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.e(TAG + " onDestroy");
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        LogUtils.e(TAG + " onSaveInstanceState");
    }
}
