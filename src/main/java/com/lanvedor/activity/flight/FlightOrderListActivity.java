/*
 * Shows the flight order list under a five-tab status bar and a two-way travel-type toggle,
 * hosting FlightOrderListFragment in the frame layout. Each tab change or toggle change ends in
 * setCurrentFlightOrderShow, which passes the current status id and travel tag to whatever
 * ITypeChangedListener was registered through setTypeChangedListener. The toggle also writes the
 * shared-preference key BusinessPersonalTag, so the preference and mTravelTag change together. The
 * intent extras are kept in bundle and handed out by getBundle.
 */
package com.lanvedor.activity.flight;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.car.activity.base.BaseActivity;
import com.na517.flight.fragment.FlightOrderListFragment;
import com.tools.common.util.SPUtils;
import com.na517.lanvedor.R;
import com.tools.common.widget.HorizontalSelectorBar;
import com.tools.common.widget.HorizontalTabSelectorBar;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import support.widget.custom.TitleTravelTypeButton;

/**
 * 功能：机票订单列表
 * Function: Flight OrderList Activity
 */
@Instrumented
public class FlightOrderListActivity extends BaseActivity {
    private HorizontalTabSelectorBar mTabSelectorBar;   //选择类型
    /**
     * 1 while the left option of the travel-type toggle is checked, 2 otherwise; it starts at 1 to
     * match the preference value 0 written in onCreate.
     */
    private int mTravelTag = 1;
    /**
     * Tab indexes 0 to 3 are used as they are, while tab 4 becomes 30; this is the value sent to
     * the listener.
     */
    private int mOrderStatusId;     //订单类型
    private ITypeChangedListener mTypeChangedListener;  //切换监听器
    /**
     * The order must match the checkedId cases in initView, since the tab index picks the status
     * id.
     */
    private ArrayList<String> mFlightOrderTypeList = new ArrayList<String>() {
        {
            add("全部");
            add("待支付");
            add("待出票");
            add("已出票");
            add("退改单");
        }
    };
    private SPUtils mSpUtil;
    private Bundle bundle;

    @Override
    protected void onCreate(Bundle p_savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(p_savedInstanceState);
        setContentView(R.layout.activity_flightorderlist);

        mSpUtil = new SPUtils(mContext);
        // Reset to 0 on each creation so the stored value agrees with the initial mTravelTag of 1.
        mSpUtil.setValue("BusinessPersonalTag", 0);
        bundle = getIntent().getExtras();
        initView();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    /**
     * 初始化控件
     * Initialize Widget
     */
    private void initView() {
        mTabSelectorBar = (HorizontalTabSelectorBar) this.findViewById(R.id.flightorder_selector_bar);

        mTabSelectorBar.setBarList(mFlightOrderTypeList, com.tools.R.layout.horizontaltableselectorsbar);
        if (bundle != null) {
            // Bundle.getInt yields 0 when the key is absent, which selects the first tab.
            mOrderStatusId = bundle.getInt("orderType");
            mTabSelectorBar.setDefaultSelectedCount(mOrderStatusId);
            // The selector is given the raw tab index, so the 4 to 30 mapping is applied only
            // after that.
            if (mOrderStatusId == 4) {
                mOrderStatusId = 30;
            }
        }
        mTabSelectorBar.setOnCheckChangeListenerListener(new HorizontalSelectorBar.OnCheckChangeListener() {
            @Override
            public void onCheckedChanged(int checkedId) {
                // Example: tapping the fifth tab gives checkedId 4, which stores 30 and logs
                // DDLB-TGD; an unknown id keeps the previous status but still notifies.
                switch (checkedId) {
                    case 0:
                        mOrderStatusId = 0;
                        MobclickAgent.onEvent(mContext, "DDLB-QB");
                        break;
                    case 1:
                        mOrderStatusId = 1;
                        MobclickAgent.onEvent(mContext, "DDLB-DYF");
                        break;
                    case 2:
                        mOrderStatusId = 2;
                        MobclickAgent.onEvent(mContext, "DDLB-DCP");
                        break;
                    case 3:
                        mOrderStatusId = 3;
                        MobclickAgent.onEvent(mContext, "DDLB-YCP");
                        break;
                    case 4:
                        mOrderStatusId = 30;
                        MobclickAgent.onEvent(mContext, "DDLB-TGD");
                        break;
                    default:
                        break;
                }

                setCurrentFlightOrderShow(mOrderStatusId);
            }
        });

        ArrayList<String> arrayList = new ArrayList<String>();
        arrayList.add("因公订单");
        arrayList.add("因私订单");
        showSelectorBar(arrayList);

        setRadioClick(new TitleTravelTypeButton.OnCheckChangedListener() {
            @Override
            public void checkChanged(RadioButton btn, boolean isleftchecked) {
                // Left checked means tag 1 with preference 0, otherwise tag 2 with preference 1.
                if (isleftchecked) {
                    mTravelTag = 1;
                    mSpUtil.setValue("BusinessPersonalTag", 0);
                } else {
                    mTravelTag = 2;
                    mSpUtil.setValue("BusinessPersonalTag", 1);
                }

                // Resends the current status with the new tag, so the list keeps its tab while the
                // travel type switches.
                setCurrentFlightOrderShow(mOrderStatusId);
            }
        });
        // This notification reaches a listener only if one was registered before initView ran.
        setCurrentFlightOrderShow(0);
        setSelectionBarIndex(0);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.framelayout_flightorderlist, new FlightOrderListFragment());
        transaction.commit();
    }

    /**
     * 通知切换监听器
     * Notify Type Changed Listener
     */
    private void setCurrentFlightOrderShow(int orderStatusId) {
        // Without a registered listener, status changes are dropped rather than queued.
        if (mTypeChangedListener != null) {
            mTypeChangedListener.onChanged(orderStatusId, mTravelTag);
        }
    }

    public void setTypeChangedListener(ITypeChangedListener mTypeChangedListener) {
        this.mTypeChangedListener = mTypeChangedListener;
    }

    /**
     * type is the status id (0 to 3, or 30) and travelTag is 1 or 2.
     */
    public interface ITypeChangedListener {
        public void onChanged(int type, int travelTag);
    }

    public Bundle getBundle() {
        return this.bundle;
    }

    /**
     * The ActivityInfo calls in these lifecycle overrides bracket each super call to trace the
     * activity's lifecycle.
     */
    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }

}
