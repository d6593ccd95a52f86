/*
 * Shows hotel orders in a HotelOrderListFragment, filtered by two choices: a five-tab status bar
 * and a business/personal toggle in the title. Each listener stores its choice in mOrderState or
 * mTravelTag and calls setCurrentHotelOrderShow, which forwards both values to the fragment.
 * initView wires the listeners and applies the business_tag extra, and only then builds the
 * fragment from the current values. The business/personal choice is also saved to shared
 * preferences.
 */
package com.na517.hotel.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;

import com.na517.R;
import com.na517.hotel.fragment.HotelOrderListFragment;
import com.na517.hotel.presenter.impl.HotelListActivityPresenter;
import com.na517.publiccomponent.common.TitleBarActivity;
import com.tools.common.util.SPUtils;
import com.tools.common.widget.HorizontalSelectorBar;
import com.tools.common.widget.HorizontalTabSelectorBar;

import java.util.ArrayList;

import support.widget.custom.TitleTravelTypeButton;

public
class HotelOrderListActivity extends TitleBarActivity {

    @Override protected void onCreate(Bundle savedInstanceState) {
        //强制开启全屏手势
        setEnableSliding(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hotel_activity_hotel_order_list);
        mSpUtil = new SPUtils(mContext);

        // Read before initView, which takes business_tag from it.
        mBundle = getIntent().getExtras();
        initView();

        new HotelListActivityPresenter(mContext).fetchSpellSwitchConfig();
    }

    private HorizontalTabSelectorBar mTabSelectorBar;
    private void initView() {
        mTabSelectorBar = (HorizontalTabSelectorBar) findViewById(R.id.hysb_hotel_order_selector_bar);
        mTabSelectorBar.setBarList(FLIGHT_ORDER_TYPE_LIST, R.layout.horizontaltableselectorsbar);

        //订单状态选择
        mTabSelectorBar.setOnCheckChangeListenerListener(new HorizontalSelectorBar.OnCheckChangeListener() {
            @Override public void onCheckedChanged(int checkedId) {
                // Maps the tab index to the state filter string passed verbatim to the fragment.
                // Indices outside 0–4 leave the previous filter in place.
                switch (checkedId) {
                    case 0://全部
                        mOrderState = "";
                        break;
                    case 1://待支付
                        mOrderState = "2";
                        break;
                    case 2://已支付
                        mOrderState = "4|8^false";

                        break;
                    case 3://已退款
                        mOrderState = "11|12|13|15|16|17";

                        break;
                    case 4://已完成
                        mOrderState = "4|5|6|7|14^true";

                        break;
                }
                setCurrentHotelOrderShow(mOrderState);

            }
        });

        //标题栏公因私选择
        ArrayList <String> list = new ArrayList <>();
        list.add("因公");
        list.add("因私");
        showSelectorBar(list);
        setRadioClick(new TitleTravelTypeButton.OnCheckChangedListener() {
            @Override public void checkChanged(RadioButton button, boolean isCheckedLeft) {
                // Left is business (0) and right is personal (1). The choice is persisted under
                // hotel_business_personal_tag and applied to the list with the current state
                // filter.
                if (isCheckedLeft) {
                    mTravelTag = 0;
                    mSpUtil.setValue("hotel_business_personal_tag", 0);
                } else {
                    mTravelTag = 1;
                    mSpUtil.setValue("hotel_business_personal_tag", 1);
                }
                setCurrentHotelOrderShow(mOrderState);

            }
        });

        // Reaches no fragment yet because the fragment is created below. This call and any
        // listener fired before then only update fields, and the fragment picks those fields up
        // when it is built.
        setCurrentHotelOrderShow("");

        if(mBundle!=null){
            // A missing key defaults to business, which selects index 0.
            boolean isBussinessTag = mBundle.getBoolean("business_tag", true);

            setSelectionBarIndex(isBussinessTag?0:1);
        }


        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        mHotelOrderListFragment = HotelOrderListFragment.newInstance(mOrderState, mTravelTag);
        transaction.replace(R.id.fl_hotel_order_list, mHotelOrderListFragment);
        transaction.commit();

    }

    private String mOrderState = "";
    private int mTravelTag = 0;
    private Bundle                 mBundle;
    private HotelOrderListFragment mHotelOrderListFragment;
    private SPUtils mSpUtil;

    /**
     * Changes are ignored until mHotelOrderListFragment exists.
     */
    private void setCurrentHotelOrderShow(String orderState){
        if(mHotelOrderListFragment !=null){
            mHotelOrderListFragment.onChanged(orderState, mTravelTag);
        }
    }


    /**
     * Tab labels in index order; the order must match the cases in the tab listener's switch.
     */
    private static final ArrayList <String> FLIGHT_ORDER_TYPE_LIST = new ArrayList <String>() {
        {
            add("全部");
            add("待支付");
            add("已支付");
            add("退款");
            add("已完成");

        }
    };

}
