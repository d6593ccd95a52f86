/*
 * Shows order notifications in a list under a four-tab bar. The selected tab id is stored in
 * orderType, and requestOrderData runs on every tab change and on each resume. The list's
 * MessageCenterAdapter is built once in onCreate from the context alone. Lifecycle hooks report to
 * ActivityInfo tracing around the superclass calls.
 */
package com.lanvedor.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.car.activity.base.BaseActivity;
import com.lanvedor.adapter.MessageCenterAdapter;
import com.na517.lanvedor.R;
import com.tools.common.widget.HorizontalSelectorBar;
import com.tools.common.widget.HorizontalTabSelectorBar;

import java.util.ArrayList;

/**
 * 消息-订单消息页面
 */

@Instrumented
public class OrderMsgActivity extends BaseActivity {

    private ListView mLvMsg;
    private HorizontalTabSelectorBar mTabSelectorBar;
    /**
     * Labels are handed to the tab bar in this order: flight, hotel, train, car. The bar's
     * checkedId is stored in orderType without any translation.
     */
    private ArrayList<String> mTabList = new ArrayList<String>() {{
        add("机票");
        add("酒店");
        add("火车票");
        add("用车");
    }};

    /**
     * Starts at 0 until the first tab change; the item-click handler compares against it.
     */
    private int orderType = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_msg);
        setTitle("订单通知");
        mLvMsg = findViewById(R.id.ll_msg);
        mTabSelectorBar = findViewById(R.id.order_selector_bar);
        mTabSelectorBar.setBarList(mTabList, R.layout.horizontaltableselectorsbar);
        // The listener is set after the bar list, so it reacts to changes the user makes on the
        // populated tabs.
        mTabSelectorBar.setOnCheckChangeListenerListener(new HorizontalSelectorBar.OnCheckChangeListener() {
            @Override
            public void onCheckedChanged(int checkedId) {
                // orderType is updated before the request, so requestOrderData sees the newly
                // chosen tab.
                orderType = checkedId;
                requestOrderData();
            }
        });
        mLvMsg.setAdapter(new MessageCenterAdapter(mContext));
        mLvMsg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each item click is reported to CrashTrail with its position before the orderType
                // check.
                CrashTrail.getInstance().onItemClickEnter(view, position, OrderMsgActivity.class);
                if (orderType == 0) {
                }
            }
        });
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    // 查询订单消息
    private void requestOrderData() {

    }

    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        // Runs after super.onResume, so the first display and every return to this screen both
        // request data for the current orderType.
        requestOrderData();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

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
