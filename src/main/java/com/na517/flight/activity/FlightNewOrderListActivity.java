/*
 * Shows one flight order list, filtered by a status tab and a travel type; the list itself lives
 * in FlightOrderListFragment. onCreate reads the extras, stores the travel tag minus one in
 * SPUtils under "flight_business_personal_tag", then builds the view. The tab bar and the title
 * switch each update mOrderStatusId or mTravelTag and pass the pair to mTypeChangedListener. That
 * listener stays null until setTypeChangedListener is called, so any switch made before then
 * reaches nobody. getBundle hands the original extras to the fragment.
 */
package com.na517.flight.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;

import com.na517.flight.R;
import com.na517.flight.common.TitleBarActivity;
import com.na517.flight.fragment.FlightOrderListFragment;
import com.tools.common.util.SPUtils;
import com.tools.common.widget.HorizontalSelectorBar;
import com.tools.common.widget.HorizontalTabSelectorBar;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import support.widget.custom.TitleTravelTypeButton;

/**
 * 机票订单列表：状态页签（全部/待支付/待出票/已出票/退改单）和标题里的因公/因私切换，列表本身由
 * FlightOrderListFragment 显示。Each switch reports the order type (0, 1, 2, 3 or 30) and the travel
 * tag (1 business, 2 private) to the fragment.
 * <p>
 * Extras: "business_tag" (false opens the private orders), "orderType" (the tab to open; without
 * business_tag it puts the list in car-shuttle mode, see the fragment).
 */
public class FlightNewOrderListActivity extends TitleBarActivity {

    /**
     * Tab index to order type: tab i of mFlightOrderTypeList reports ORDER_TYPES[i], so the two
     * lists must keep the same order and length.
     */
    private static final int[] ORDER_TYPES = {0, 1, 2, 3, 30};

    private final ArrayList<String> mFlightOrderTypeList = new ArrayList<String>() {
        {
            add("全部");
            add("待支付");
            add("待出票");
            add("已出票");
            add("退改单");
        }
    };

    private HorizontalTabSelectorBar mTabSelectorBar;
    private ITypeChangedListener mTypeChangedListener;
    private SPUtils mSpUtil;
    private Bundle mBundle;
    /**
     * 1 means business and 2 private; the stored preference holds this value minus one (0 or 1).
     */
    private int mTravelTag = 1;
    /**
     * Stays 0, the 全部 tab, when the activity is opened without extras.
     */
    private int mOrderStatusId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flight_activity_new_order_list);
        mSpUtil = new SPUtils(mContext);
        mBundle = getIntent().getExtras();
        if (mBundle != null && mBundle.containsKey("business_tag") && !mBundle.getBoolean("business_tag")) {
            mTravelTag = 2;
        }
        // The fragment reads its first travel tag from here.
        mSpUtil.setValue("flight_business_personal_tag", mTravelTag - 1);
        initView();
    }

    private void initView() {
        mTabSelectorBar = (HorizontalTabSelectorBar) findViewById(R.id.flightorder_selector_bar);
        mTabSelectorBar.setBarList(mFlightOrderTypeList);
        int defaultTab = 0;
        if (mBundle != null) {
            int orderType = mBundle.getInt("orderType", 0);
            // A type not found in ORDER_TYPES leaves tab 0 selected. For example, orderType 30
            // matches index 4 and selects 退改单.
            for (int i = 0; i < ORDER_TYPES.length; i++) {
                if (ORDER_TYPES[i] == orderType) {
                    defaultTab = i;
                }
            }
            mOrderStatusId = ORDER_TYPES[defaultTab];
            mTabSelectorBar.setDefaultSelectedCount(defaultTab);
        }
        mTabSelectorBar.setOnCheckChangeListenerListener(new HorizontalSelectorBar.OnCheckChangeListener() {
            @Override
            public void onCheckedChanged(int checkedId) {
                // Ignores ids outside the five tabs, so the array read below cannot go out of
                // range.
                if (checkedId < 0 || checkedId >= ORDER_TYPES.length) {
                    return;
                }
                mOrderStatusId = ORDER_TYPES[checkedId];
                // The event name carries the tab index, so 已出票 reports JP_DDLB_3.
                MobclickAgent.onEvent(mContext, "JP_DDLB_" + checkedId);
                setCurrentFlightOrderShow(mOrderStatusId);
            }
        });

        ArrayList<String> travelTypes = new ArrayList<>();
        travelTypes.add("因公订单");
        travelTypes.add("因私订单");
        showSelectorBar(travelTypes);
        // Index 0 is the left, business entry, which matches isLeft in the listener below.
        setSelectionBarIndex(mTravelTag - 1);
        setRadioClick(new TitleTravelTypeButton.OnCheckChangedListener() {
            @Override
            public void checkChanged(RadioButton radioButton, boolean isLeft) {
                mTravelTag = isLeft ? 1 : 2;
                // The preference is written before the listener is told, so anything that reads
                // the stored tag during onChanged sees the new value.
                mSpUtil.setValue("flight_business_personal_tag", mTravelTag - 1);
                setCurrentFlightOrderShow(mOrderStatusId);
            }
        });

        // The fragment is added last, after the tab bar and the title switch already hold their
        // listeners.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.framelayout_flightorderlist, new FlightOrderListFragment());
        transaction.commit();
    }

    private void setCurrentFlightOrderShow(int orderStatusId) {
        if (mTypeChangedListener != null) {
            mTypeChangedListener.onChanged(orderStatusId, mTravelTag);
        }
    }

    public void setTypeChangedListener(ITypeChangedListener typeChangedListener) {
        this.mTypeChangedListener = typeChangedListener;
    }

    public Bundle getBundle() {
        return mBundle;
    }

    /**
     * Told when the status tab or the business/private switch changes.
     */
    public interface ITypeChangedListener {
        /**
         * Called with the order type taken from ORDER_TYPES first and the travel tag (1 or 2)
         * second.
         */
        void onChanged(int travelTag, int mTravelTag);
    }
}
