/*
 * Shows car sale orders in a pull-to-refresh list and opens a different screen for a tapped order
 * depending on its numeric status. The host supplies the rows through setData, which builds a
 * row-binding adapter, while initView wires up the list, the refresh gesture and the click
 * handling. The adapter and list view are shared fields: initView attaches whatever adapter exists
 * at that moment, and setData attaches its new adapter only if the list view already exists, so
 * either call order ends with the adapter shown. A pull-down calls the host's
 * queryAllSaleOrderDetail and stops the refresh indicator in its callback. For some statuses the
 * order is first copied into an EntryWaitDriverParamModel and handed to CarComponent.entryCar.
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
import com.na517.car.CarComponent;
import com.na517.car.R;
import com.na517.car.activity.CarOrderDetailActivity;
import com.na517.car.activity.CarOrderTabActivity;
import com.na517.car.model.EntryWaitDriverParamModel;
import com.na517.car.model.PoiAddressModel;
import com.na517.car.model.SaleOrderInfoListVo;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.fragment.AbstractBaseFragment;
import com.tools.common.util.DateUtil;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.widget.DropDownListView;

import java.util.List;

public class CarOrderAllFragment extends AbstractBaseFragment {
    /**
     * Bundle key under which the tapped order is passed to CarOrderDetailActivity.
     */
    public static final String SALE_ORDER_INFO_LISTVO = "SaleOrderInfoListVo";
    /**
     * Stays null until setData runs; it is replaced on every setData call, and initView reads it
     * both to attach it and to look up clicked rows.
     */
    private BaseListAdapter<SaleOrderInfoListVo> mBaseListAdapter;
    /**
     * Set in initView; while it is null, setData only builds the adapter and leaves attaching it
     * to initView.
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
                        // Ends the pull-down state and hides the footer again once the host
                        // reports that the query is done.
                        _listView.RefreshComplete();
                        _listView.setHideFooter();
                    }
                });
            }

            @Override
            public void onMore() {
            }
        });
        // The footer is hidden from the start, and onMore does nothing, so only pull-down refresh
        // is ever active.
        _listView.setHideFooter();
        mLlContent = _listView.getListView();
        mLlContent.setDivider(null);
        // The divider height is given in density-independent units: at DENSITY 2.0, 10 becomes 20
        // pixels, and the int cast truncates fractional results.
        mLlContent.setDividerHeight((int) (DisplayUtil.DENSITY * 10));
        mLlContent.setSelector(R.drawable.list_selector_car_order);
        // If setData has not run yet, this sets a null adapter, and the adapter later built by
        // setData is attached there through mLlContent.
        _listView.getListView().setAdapter(mBaseListAdapter);
        _listView.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CrashTrail.getInstance().onItemClickEnter(view, position, CarOrderAllFragment.class);
                // The adapter index is one less than the list position, so position 1 reads item
                // 0; a tap at position 0 would ask for index -1.
                SaleOrderInfoListVo selectOrderVo = mBaseListAdapter.getItem(position - 1);
                // Status values fall into three groups: two of them open the car component with
                // different entryType values built from the same wait-driver model, a third opens
                // the order detail screen, and any other value is ignored.
                switch (selectOrderVo.getSaleorderstatus()) {
                    case 2:
                    case 6:
                    case 7:
                        Bundle driveBundle = new Bundle();
                        driveBundle.putSerializable("orderKeyData", getEntryWaitModel(selectOrderVo));
                        driveBundle.putInt("entryType", 5);
                        // Sends entryType 5 with the converted order; the empty second argument is
                        // passed exactly as it stands.
                        CarComponent.entryCar(mContext, "", driveBundle);
                        break;
                    case 1:
                    case 12:
                        Bundle callBundle = new Bundle();
                        callBundle.putSerializable("orderKeyData", getEntryWaitModel(selectOrderVo));
                        callBundle.putInt("entryType", 4);
                        // Same hand-off as the branch above, but with entryType 4.
                        CarComponent.entryCar(mContext, "", callBundle);
                        break;
                    case 3:
                    case 4:
                    case 9:
                    case 5:
                    case 8:
                    case 10:
                    case 11:
                        Bundle bundle = new Bundle();
                        // This branch passes the raw list item rather than a converted model, with
                        // intent_type 2.
                        bundle.putSerializable(SALE_ORDER_INFO_LISTVO, selectOrderVo);
                        bundle.putInt("intent_type", 2);
                        IntentUtils.startActivity(getActivity(), CarOrderDetailActivity.class, bundle);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    //由订单信息组装等待司机参数
    private EntryWaitDriverParamModel getEntryWaitModel(SaleOrderInfoListVo mSaleOrderInfoListVo) {
        // Builds fresh start and arrival address objects from the flat coordinate and name fields
        // of the list item, since the model keeps the two endpoints as separate objects.
        PoiAddressModel startAddress = new PoiAddressModel();
        PoiAddressModel arriveAddress = new PoiAddressModel();

        EntryWaitDriverParamModel entryWaitDriverParamModel = new EntryWaitDriverParamModel();
        entryWaitDriverParamModel.setSaleorderid(mSaleOrderInfoListVo.getSaleorderid());//销售单id
        entryWaitDriverParamModel.setSaleorderkeyid(mSaleOrderInfoListVo.getSaleorderkeyid());//销售单键Id
        entryWaitDriverParamModel.setSaleordercreatetime(mSaleOrderInfoListVo.getSaleordercreatetime());//销售单创建时间

        startAddress.setPoiname(mSaleOrderInfoListVo.getStartname());
        startAddress.setPoiaddress(mSaleOrderInfoListVo.getStartaddress());
        startAddress.setPoilat(mSaleOrderInfoListVo.getStartlat());
        startAddress.setPoilng(mSaleOrderInfoListVo.getStartlng());

        arriveAddress.setPoiname(mSaleOrderInfoListVo.getDestname());
        arriveAddress.setPoiaddress(mSaleOrderInfoListVo.getDestaddress());
        arriveAddress.setPoilat(mSaleOrderInfoListVo.getDestlat());
        arriveAddress.setPoilng(mSaleOrderInfoListVo.getDestlng());

        entryWaitDriverParamModel.setStartAddress(startAddress);
        entryWaitDriverParamModel.setArriveAddress(arriveAddress);
        entryWaitDriverParamModel.setOrdertype(mSaleOrderInfoListVo.getOrdertype());
        entryWaitDriverParamModel.setDeparturetime(mSaleOrderInfoListVo.getDeparturetime());
        entryWaitDriverParamModel.setFinishtime(mSaleOrderInfoListVo.getDeparturetime());
        entryWaitDriverParamModel.setUserselectplatid(mSaleOrderInfoListVo.getUserselectplatid());
        entryWaitDriverParamModel.setSaleorderstatus(mSaleOrderInfoListVo.getSaleorderstatus());
        entryWaitDriverParamModel.setBuyorderplatformid(mSaleOrderInfoListVo.getBuyorderplatformid());
        entryWaitDriverParamModel.setBuyorderplatformname(mSaleOrderInfoListVo.getBuyorderplatformname());
        return entryWaitDriverParamModel;
    }

    /**
     * 装配数据源
     */
    public void setData(Context context, final List<SaleOrderInfoListVo> data) {
        // Each call builds a new adapter over the given list, so later changes to that list only
        // show after the adapter is told to refresh. The row layout is shared with
        // CarOrderDoneFragment.
        mBaseListAdapter = new BaseListAdapter<SaleOrderInfoListVo>(context, data, R.layout.item_car_order_done_list) {

            @Override
            public void getView(BaseViewHolder viewHolder, SaleOrderInfoListVo saleOrderInfoListVo) {
                // Renders the creation time with a fixed pattern: year, month and day in
                // Chinese-style units, two spaces, then a 24-hour time.
                viewHolder.setText(R.id.tv_time, DateUtil.dateFormat(saleOrderInfoListVo.getSaleordercreatetime(), "yyyy年MM月dd日  HH:mm"));
                viewHolder.setText(R.id.tv_order_type, saleOrderInfoListVo.getOrdertypename());
                viewHolder.setText(R.id.tv_car_type, saleOrderInfoListVo.getCarlevelname());

                // The status label is always drawn in the same grey, whatever the status.
                viewHolder.setText(R.id.tv_travel_type, saleOrderInfoListVo.getSaleorderstatusname());
                ((TextView) viewHolder.getView(R.id.tv_travel_type)).setTextColor(Color.parseColor("#949494"));

                // -1 marks that no platform icon was chosen, which selects the fallback icon
                // below.
                int res = -1;
                // An empty platform name shows a fixed placeholder text, and the icon switch is
                // skipped, so res stays -1 whatever the platform id holds.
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

                // setCompoundDrawables draws with the bounds set by hand, so each branch sizes its
                // drawable first: platform icons are 12 units square and the fallback is 14, for
                // example 36 and 42 pixels at DENSITY 3.0. Both branches set an icon, so a
                // recycled row never keeps the previous row's icon.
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
        // Covers setData being called after initView; before that, the adapter is attached in
        // initView instead.
        if (mLlContent != null) {
            mLlContent.setAdapter(mBaseListAdapter);
        }
    }
}
