/*
 * Lists sale orders in a pull-to-refresh list, and only a tap on an order whose status is 3, 4 or
 * 9 opens the order detail screen. The host fills the list through setData, which builds the
 * adapter, while initView sets up the list view, the refresh callback and the click handling.
 * Whichever of the two runs second attaches the adapter through the shared mBaseListAdapter and
 * mLlContent fields. Refreshing delegates to the host activity's queryAllSaleOrderDetail and ends
 * the refresh when that reports completion.
 */
package com.na517.car.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.na517.car.R;
import com.na517.car.activity.CarOrderDetailActivity;
import com.na517.car.activity.CarOrderTabActivity;
import com.na517.car.model.SaleOrderInfoListVo;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.fragment.AbstractBaseFragment;
import com.tools.common.util.DateUtil;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.widget.DropDownListView;

import java.io.Serializable;
import java.util.List;

public class CarOrderDoneFragment extends AbstractBaseFragment {
    /**
     * Bundle key for the order passed to CarOrderDetailActivity; it holds the same text as the key
     * in CarOrderAllFragment.
     */
    public static final String SALE_ORDER_INFO_LISTVO = "SaleOrderInfoListVo";
    /**
     * Null until setData runs, and rebuilt on each call.
     */
    private BaseListAdapter<SaleOrderInfoListVo> mBaseListAdapter;
    /**
     * Null until initView runs; setData checks it before attaching.
     */
    private ListView mLlContent;

    /**
     * 获取内容布局Id
     */
    @Override
    public int getContentView() {
        return R.layout.fragment_order;
    }

    /**
     * 初始化控件
     */
    @Override
    public void initView() {
        final DropDownListView _listView = (DropDownListView) $(R.id.ddl_fresh);
        _listView.setOnPullDownListener(new DropDownListView.OnPullDownListener() {
            @Override
            public void onRefresh() {
                ((CarOrderTabActivity) getActivity()).queryAllSaleOrderDetail(new CarOrderNoDoneFragment.IQureyComplate() {
                    @Override
                    public void onComplate() {
                        _listView.RefreshComplete();
                        _listView.setHideFooter();
                    }
                });
            }

            @Override
            public void onMore() {
            }
        });
        // Kept hidden because onMore has no body, so there is no load-more behaviour.
        _listView.setHideFooter();
        mLlContent = _listView.getListView();
        mLlContent.setDivider(null);
        // 10 units scaled by screen density, for example 30 pixels at DENSITY 3.0.
        mLlContent.setDividerHeight((int) (DisplayUtil.DENSITY * 10));
        mLlContent.setSelector(R.drawable.list_selector_car_order);
        // Sets null here when setData has not yet run; setData then attaches the adapter itself.
        _listView.getListView().setAdapter(mBaseListAdapter);
        _listView.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CrashTrail.getInstance().onItemClickEnter(view, position, CarOrderDoneFragment.class);
                // The list position is one ahead of the adapter index, so position 1 reads item 0.
                // Only statuses 3, 4 and 9 do anything; every other value, including the ones
                // listed, falls through to a break.
                switch (mBaseListAdapter.getItem(position - 1).getSaleorderstatus()) {
                    case 5:
                        break;
                    case 3:
                    case 4:
                    case 9:
                        Bundle bundle = new Bundle();
                        // Passes the list item itself with intent_type 2, the same pair
                        // CarOrderAllFragment sends to the detail screen.
                        bundle.putSerializable(SALE_ORDER_INFO_LISTVO, (Serializable) mBaseListAdapter.getItem(position - 1));
                        bundle.putInt("intent_type", 2);
                        IntentUtils.startActivity(getActivity(), CarOrderDetailActivity.class, bundle);
                        break;
                    case 10:
                    case 12:
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 装配数据源
     */
    public void setData(Context context, final List<SaleOrderInfoListVo> data) {
        // Builds a new adapter over the given list on each call, using the same row layout and
        // binding as CarOrderAllFragment.
        mBaseListAdapter = new BaseListAdapter<SaleOrderInfoListVo>(context, data, R.layout.item_car_order_done_list) {

            @Override
            public void getView(BaseViewHolder viewHolder, SaleOrderInfoListVo saleOrderInfoListVo) {
                // Creation time in a fixed pattern with Chinese date units and a 24-hour clock.
                viewHolder.setText(R.id.tv_time, DateUtil.dateFormat(saleOrderInfoListVo.getSaleordercreatetime(), "yyyy年MM月dd日  HH:mm"));
                viewHolder.setText(R.id.tv_order_type, saleOrderInfoListVo.getOrdertypename());
                viewHolder.setText(R.id.tv_car_type, saleOrderInfoListVo.getCarlevelname());

                viewHolder.setText(R.id.tv_travel_type, saleOrderInfoListVo.getSaleorderstatusname());
                ((TextView) viewHolder.getView(R.id.tv_travel_type)).setTextColor(Color.parseColor("#949494"));

                // -1 means no platform icon was picked, which leads to the fallback icon.
                int res = -1;
                // With no platform name, a fixed placeholder is shown and the id switch is
                // skipped, so the fallback icon is used.
                if (StringUtils.isEmpty(saleOrderInfoListVo.getBuyorderplatformname())) {
                    viewHolder.setText(R.id.tv_server_object, "暂未接单");
                } else {
                    viewHolder.setText(R.id.tv_server_object, saleOrderInfoListVo.getBuyorderplatformname());
                    //按平台 Id 选择图标
                    switch (saleOrderInfoListVo.getBuyorderplatformid()) {
                        case 1:
                            res = R.drawable.car_pay_didi;
                            break;
                        case 2:
                            res = R.drawable.car_pay_yi_dao;
                            break;
                        case 3:
                            res = R.drawable.car_pay_shen_zhou;
                            break;
                        case 4:
                            res = R.drawable.car_pay_shou_qi;
                            break;
                        case 5:
                            res = R.drawable.car_pay_caocao;
                            break;
                        default:
                            break;
                    }
                }

                // Bounds must be set by hand for setCompoundDrawables: platform icons 12 units
                // square, fallback 14. Both branches replace the icon, so a reused row view never
                // shows a stale one.
                if (res != -1) {
                    Drawable drawable = mContext.getResources().getDrawable(res);
                    drawable.setBounds(0, 0, (int) (DisplayUtil.DENSITY * 12), (int) (DisplayUtil.DENSITY * 12));
                    ((TextView) viewHolder.getView(R.id.tv_server_object)).setCompoundDrawables(drawable, null, null, null);
                } else {
                    Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_refuse);
                    drawable.setBounds(0, 0, (int) (DisplayUtil.DENSITY * 14), (int) (DisplayUtil.DENSITY * 14));
                    ((TextView) viewHolder.getView(R.id.tv_server_object)).setCompoundDrawables(drawable, null, null, null);
                }
                viewHolder.setText(R.id.tv_address_start, saleOrderInfoListVo.getStartname());
                viewHolder.setText(R.id.tv_address_end, saleOrderInfoListVo.getDestname());
            }

        };
        // Attaches the adapter at once when initView has already run; otherwise initView attaches
        // it.
        if (mLlContent != null) {
            mLlContent.setAdapter(mBaseListAdapter);
        }
    }
}
