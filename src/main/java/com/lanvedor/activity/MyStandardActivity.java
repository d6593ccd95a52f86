/*
 * Shows travel standards in four tabs (flight, car, train and hotel), with one fragment at a time
 * in a single container. Picking a tab replaces the container's fragment in a new transaction.
 * Each fragment is created on first selection and reused after that, and the container margins are
 * set for each tab. On creation the flight fragment is placed directly, without going through the
 * tab listener.
 */
package com.lanvedor.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.car.activity.base.BaseActivity;
import com.lanvedor.fragment.car.CarStandardFragment2;
import com.lanvedor.fragment.flight.FlightStandardFragment;
import com.lanvedor.fragment.hotel.HotelStandardFragment;
import com.lanvedor.fragment.railway.TrainStandardFragment2;
import com.na517.lanvedor.R;
import com.tools.common.util.DisplayUtil;
import com.tools.common.widget.HorizontalSelectorBar;
import com.tools.common.widget.HorizontalTabSelectorBar;

import java.util.ArrayList;

@Instrumented
public class MyStandardActivity extends BaseActivity {

    private HorizontalTabSelectorBar mTabSelectorBar;
    /**
     * The four fragment fields cache instances once they are created, so returning to a tab reuses
     * the same fragment.
     */
    private FlightStandardFragment mFlightStandardFragment = null;
    private CarStandardFragment2 mCarStandardFragment = null;
    private TrainStandardFragment2 mRailwayStandardFragment = null;
    private HotelStandardFragment mHotelStandardFragment;
    private FrameLayout mFraStandardContainer;

    /**
     * The positions of this list, 0 to 3, must match the cases handled by the tab listener's
     * switch.
     */
    private ArrayList<String> mStandList = new ArrayList<String>() {{
        add("机票标准");
        add("用车标准");
        add("火车票标准");
        add("酒店标准");
    }};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_standard_layout);
        initView();
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    private void initView() {
        setTitle("我的出差标准");
        mTabSelectorBar = (HorizontalTabSelectorBar) findViewById(R.id.my_standard_selector_bar);
        mFraStandardContainer = (FrameLayout) findViewById(com.na517.car.R.id.framelayout_my_standard);
        mTabSelectorBar.setBarList(mStandList, com.tools.R.layout.horizontaltableselectorsbar);

        mTabSelectorBar.setOnCheckChangeListenerListener(new HorizontalSelectorBar.OnCheckChangeListener() {
            @Override
            public void onCheckedChanged(int position) {
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                // Every tab except position 2 first gets margins of 10, 20, 10 and 10 dp, but
                // position 1 then clears them again. In effect only flight (0) and hotel (3) keep
                // the margins.
                if (position != 2) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mFraStandardContainer.getLayoutParams();
                    params.setMargins(DisplayUtil.dp2px(10), DisplayUtil.dp2px(20), DisplayUtil.dp2px(10), DisplayUtil.dp2px(10));
                    mFraStandardContainer.setLayoutParams(params);
                }
                switch (position) {
                    case 0:
                        // 机票标准
                        if (mFlightStandardFragment == null)
                            mFlightStandardFragment = new FlightStandardFragment();
                        fragmentTransaction.replace(com.na517.car.R.id.framelayout_my_standard, mFlightStandardFragment);
                        break;

                    case 1:
                        // 用车标准
                        if (mCarStandardFragment == null)
                            mCarStandardFragment = new CarStandardFragment2();
                        SetFraStandardContainnerNoMargins();
                        fragmentTransaction.replace(com.na517.car.R.id.framelayout_my_standard, mCarStandardFragment);
                        break;
                    case 2:
                        if (mRailwayStandardFragment == null) {
                            mRailwayStandardFragment = new TrainStandardFragment2();
                        }
                        SetFraStandardContainnerNoMargins();
                        fragmentTransaction.replace(com.na517.car.R.id.framelayout_my_standard, mRailwayStandardFragment);
                        break;
                    case 3:
                        if (mHotelStandardFragment == null) {
                            mHotelStandardFragment = new HotelStandardFragment();
                        }
                        fragmentTransaction.replace(com.na517.car.R.id.framelayout_my_standard, mHotelStandardFragment);
                        break;
                }
                // Each selection commits its own transaction, and replace removes whatever
                // fragment the container held before.
                fragmentTransaction.commit();
            }
        });

        //初始化时，选中第一个
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Storing the flight fragment in the field means the listener's case 0 reuses it instead
        // of making another. The container keeps its layout-defined margins here, because margins
        // are only changed inside the listener.
        mFlightStandardFragment = new FlightStandardFragment();
        fragmentTransaction.replace(com.na517.car.R.id.framelayout_my_standard, mFlightStandardFragment);
        fragmentTransaction.commit();
    }


    /**
     * Sets all four margins to zero. Like the listener, it casts the container's params to the
     * LinearLayout type.
     */
    private void SetFraStandardContainnerNoMargins() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mFraStandardContainer.getLayoutParams();
        params.setMargins(0, 0, 0, 0);
        mFraStandardContainer.setLayoutParams(params);
    }

    /**
     * This override and the lifecycle overrides below report to ActivityInfo tracing around the
     * framework calls.
     */
    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(this.getClass().getName());
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(this.getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(this.getClass().getName(), this.getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(this.getClass().getName());
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(this.getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(this.getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }
}
