/*
 * Shows a train order list as five swipeable tabs, one TrainOrderListFragment per order status,
 * under a title bar with a two-way selector that switches between business type 0 and 1. onCreate
 * sets the layout, then runs initTitlebarData before initAllWidget. That order matters because
 * getTabData builds every fragment with the officeType value that initTitlebarData has just set to
 * 0. The selector writes the chosen type to SPUtils under TrainBusinessPersonalTag and pushes it
 * to every fragment. Tab taps record the position in orderListType and ask the adapter to refresh
 * that tab.
 */
package com.na517.railway.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.widget.RadioButton;

import com.na517.R;
import com.na517.publiccomponent.common.TitleBarMVPActivity;
import com.na517.railway.adapter.train.TrainOrderListTabAdapter;
import com.na517.railway.fragment.TrainOrderListFragment;
import com.tools.common.util.SPUtils;
import com.tools.common.widget.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

import support.widget.custom.TitleTravelTypeButton;

public class TrainOrderListActivity extends TitleBarMVPActivity {


    /**
     * Holds the five fragments in tab order. Both the adapter and the selector callback read this
     * list.
     */
    private List<TrainOrderListFragment> mFragmentList;

    private TabLayout mTabLayout;
    private CustomViewPager mOrderVp;
    TrainOrderListTabAdapter orderListTabAdapter;

    /**
     * 本界面当前选中的选项卡位置(0：全部，1：出票成功，2：等待出票，3：退票，4：改签)
     */
    public int orderListType = 0;


    /**
     * These overrides of the parent's presenter and error hooks do nothing on this screen.
     */
    @Override
    public void initPresenter() {

    }

    @Override
    public void showErrorMsg(String msg) {

    }

    @Override
    public void showErrorView(String msg) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.train_activity_train_orders);
        initViewAndData();
    }

    private void initViewAndData() {
        initTitlebarData();
        initAllWidget();
    }

    private void initTitlebarData() {
        // Starts in business type 0 and stores that in preferences, so the stored tag matches the
        // fragments built next in getTabData, which also read 0.
        this.officeType = 0;
        final SPUtils spUtils = new SPUtils(mContext);
        spUtils.setValue("TrainBusinessPersonalTag", officeType);
        showSelectorBar(null);
        setRadioClick(new TitleTravelTypeButton.OnCheckChangedListener() {
            @Override
            public void checkChanged(RadioButton radioButton, boolean isLeftChecked) {
                // The left option maps to 0 and the right to 1. The loop below needs
                // mFragmentList, which initAllWidget assigns only after this listener is
                // registered.
                if (isLeftChecked) {
                    officeType = 0;
                    spUtils.setValue("TrainBusinessPersonalTag", 0);
                } else {
                    officeType = 1;
                    spUtils.setValue("TrainBusinessPersonalTag", 1);
                }

                for (TrainOrderListFragment item : mFragmentList) {
                    item.setBusinessType(officeType);
                }
            }
        });

    }

    private void initAllWidget() {
        mFragmentList = getTabData();
        orderListTabAdapter = new TrainOrderListTabAdapter(getSupportFragmentManager(), mFragmentList);

        mTabLayout = (TabLayout) findViewById(R.id.tl_my_order_status);
        mOrderVp = (CustomViewPager) findViewById(R.id.vp_my_order_status);
        mOrderVp.setAdapter(orderListTabAdapter);
        mOrderVp.setCanScroll(true);
        // A limit of 5 covers all five pages, because the farthest page from any current page is
        // four steps away, so no tab's fragment is dropped while swiping.
        mOrderVp.setOffscreenPageLimit(5);
        // Builds the tabs from the adapter's pages, so tab position i is fragment i in
        // mFragmentList.
        mTabLayout.setupWithViewPager(mOrderVp);
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Keeps the public orderListType in step with the selected tab, then passes the
                // same position to the adapter's onRefreshOnTabTouch.
                orderListType = tab.getPosition();
                orderListTabAdapter.onRefreshOnTabTouch(tab.getPosition());

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * List order defines tab order. The first argument of newInstance is the status code matching
     * the position, 0 to 4, and the second is the current officeType.
     */
    private List<TrainOrderListFragment> getTabData() {
        List<TrainOrderListFragment> fragmentList = new ArrayList<>();
        TrainOrderListFragment allOrderListFragment = TrainOrderListFragment.newInstance(0, officeType);
        TrainOrderListFragment completedPublishTicketListFragment = TrainOrderListFragment.newInstance(1, officeType);
        TrainOrderListFragment waitPublishTicketListFragment = TrainOrderListFragment.newInstance(2, officeType);
        TrainOrderListFragment refundListFragment = TrainOrderListFragment.newInstance(3, officeType);
        TrainOrderListFragment endorseListFragment = TrainOrderListFragment.newInstance(4, officeType);
        fragmentList.add(allOrderListFragment);
        fragmentList.add(completedPublishTicketListFragment);
        fragmentList.add(waitPublishTicketListFragment);
        fragmentList.add(refundListFragment);
        fragmentList.add(endorseListFragment);
        return fragmentList;
    }


}
