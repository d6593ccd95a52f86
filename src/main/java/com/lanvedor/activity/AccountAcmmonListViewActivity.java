/*
 * Base screen for account lists: a title bar, a ListView and a top and bottom container. setUpView
 * finds the views, then calls the subclass hooks for the title, top, bottom and adapter in that
 * order. The back button closes the screen.
 */
package com.lanvedor.activity;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.lanvedor.R;

@Instrumented
public abstract class AccountAcmmonListViewActivity extends AbsBaseFragmentActivity implements  View.OnClickListener{


    /**
     * Filled in by setUpView; null before it runs.
     */
    protected ListView mListView;
    /**顶部Layout*/
    protected LinearLayout mTopContainer;
    /**底部Layout*/
    protected LinearLayout mBottomContainer;
    /**标题栏*/
    protected TextView mBack, mTitle, mTitleRightButton;

    @Override
    protected int getInflateLayout() {
        return R.layout.account_acmmon_listview_page;
    }


    @Override
    protected void setUpView(View mainView) {
        mListView = $(R.id.search_org_listView);
        mBack = $(R.id.account_acmmon_back_button);
        mTitle = $(R.id.account_acmmon_title);
        mTitleRightButton = $(R.id.account_title_right_button);
        mTopContainer = $(R.id.account_top_layout);
        mBottomContainer = $(R.id.account_acmmon_bottom_button_layout);

        // The hooks run after every view is found, so subclasses can use mTitle, mTitleRightButton
        // and the containers in them. The top and bottom hooks do nothing unless overridden.
        setTitle();
        setTopContaine(mTopContainer);
        setBottomContaine(mBottomContainer);
        // The adapter is asked for only once, here; later data changes must go through that same
        // adapter.
        mListView.setAdapter(getListViewAdapoter());
        mBack.setOnClickListener(this);
    }


    /**设置标题*/
    protected abstract void setTitle();
    /**设置顶部容器*/
    protected void setTopContaine(LinearLayout mContainer) {};
    /**设置底部容器*/
    protected void setBottomContaine(LinearLayout mContainer) {};
    /**设置listAdapter*/
    protected abstract BaseAdapter getListViewAdapoter();
    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v,AccountAcmmonListViewActivity.class);
        // Only the back button is handled; any other view id that reaches this listener is
        // ignored.
        switch (v.getId()){
            case R.id.account_acmmon_back_button:
                finish();
                break;
        }

    }

}
