/*
 * Builds the share screen for a refunded train-ticket order. The order id from the intent goes to
 * RailwayRefundOrderAction, which calls notifyResult with share options and passengers. Those
 * objects fill two checkable lists, and taps flip their isChecked flags. shareContent later reads
 * the same objects to build refund text and an H5 query string. The adapters must exist before
 * notifyResult refreshes them. The lifecycle overrides add ActivityInfo tracing around the
 * superclass calls.
 */
package com.lanvedor.activity.share;

import android.content.Context;
import android.os.Bundle;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.railway.business.railway.RailwayPassenger;
import com.na517.car.activity.share.IHandleAction;
import com.na517.car.activity.share.IShareOrder;
import com.lanvedor.business.share.model.OrderShareResult;
import com.lanvedor.business.share.model.PassengerInfo;
import com.lanvedor.business.share.support.RailwayRefundOrderAction;
import com.na517.car.activity.share.OrderShareResultModel;
import com.na517.car.activity.share.ShareOrderContentRequest;
import com.na517.R;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.util.IntentUtils;

import java.math.BigDecimal;
import java.util.ArrayList;

import support.widget.custom.SVGTextView;

/**
 * 火车票退票订单分享
 */
@Instrumented
public class RailwayRefundOrderActivity extends ShareOrderActivity implements IShareOrder<OrderShareResult> {

    /**
     * Holds references to the result's option objects, so toggles here are what
     * showRailwayRefundShareContent sees.
     */
    private ArrayList<OrderShareResultModel> mShareModelList = new ArrayList<>();   //分享Model集合
    /**
     * Holds the same passenger objects as mShareResult.passengerInfoLists.
     */
    private ArrayList<PassengerInfo> mPassengerList = new ArrayList<>();    //乘客Model集合

    private BaseListAdapter<OrderShareResultModel> mShareModeAdapter;   //分享类型Adapter
    private BaseListAdapter<PassengerInfo> mPassengerAdapter;   //乘客Adapter

    private OrderShareResult mShareResult = new OrderShareResult(); //数据处理结果

    private IHandleAction<String> mHandleAction;    // 数据处理业务类

    /**
     * Extra key shared by entry and initData.
     */
    private static final String SHARE_RAILWAY_REFUND_ENTRY_PARAM = "shareEndroseRefundParam";

    @Override
    public void initData() {
        String orderId = this.getIntent().getStringExtra(SHARE_RAILWAY_REFUND_ENTRY_PARAM);
        //初始化数据处理业务类
        mHandleAction = new RailwayRefundOrderAction();
        // This activity is the callback, and the action answers through notifyResult.
        mHandleAction.onHandleParam(mContext, this, orderId);
    }

    @Override
    public BaseListAdapter shareListsAdapter() {
        mShareModeAdapter = new BaseListAdapter<OrderShareResultModel>(mContext, mShareModelList, R.layout.share_item_share_check) {
            @Override
            public void getView(BaseViewHolder holder, OrderShareResultModel orderShareResultModel) {
                SVGTextView mShareTv = holder.getView(R.id.check_status);
                // Keeps the text view from taking focus; in a list row a focusable child can hold
                // back the row's own item clicks.
                mShareTv.setFocusable(false);
                mShareTv.setText(orderShareResultModel.typeName);
                if (orderShareResultModel.isChecked) {
                    mShareTv.setSVGColorResId(R.color.main_theme_color);
                    mShareTv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.svg_check_on, 0, 0, 0);
                } else {
                    mShareTv.setSVGColorResId(R.color.color_cdcdcd);
                    mShareTv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.svg_check_off, 0, 0, 0);
                }
            }
        };
        return mShareModeAdapter;
    }

    @Override
    public BaseListAdapter passengerListsAdapter() {
        // Passenger rows reuse the option layout; the label is userName and the icon follows
        // railwayPassengers.isChecked.
        mPassengerAdapter = new BaseListAdapter<PassengerInfo>(mContext, mPassengerList, R.layout.share_item_share_check) {
            @Override
            public void getView(BaseViewHolder holder, PassengerInfo passengerInfo) {
                SVGTextView mPassengerTv = holder.getView(R.id.check_status);
                mPassengerTv.setText(passengerInfo.railwayPassengers.userName);
                if (passengerInfo.railwayPassengers.isChecked) {
                    mPassengerTv.setSVGColorResId(R.color.main_theme_color);
                    mPassengerTv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.svg_check_on, 0, 0, 0);
                } else {
                    mPassengerTv.setSVGColorResId(R.color.color_cdcdcd);
                    mPassengerTv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.svg_check_off, 0, 0, 0);
                }
            }
        };
        return mPassengerAdapter;
    }

    @Override
    public ShareOrderContentRequest shareContent() {
        // Built from the current flags each time it is called.
        return showRailwayRefundShareContent(mShareResult);
    }

    @Override
    public void passengerItemClick(int position) {
        // position must be within mPassengerList.
        mPassengerList.get(position).railwayPassengers.isChecked = !mPassengerList.get(position).railwayPassengers.isChecked;
        mPassengerAdapter.notifyDataSetChanged();
    }

    @Override
    public void shareListItemClick(int position) {
        mShareModelList.get(position).isChecked = !mShareModelList.get(position).isChecked;
        mShareModeAdapter.notifyDataSetChanged();
    }

    @Override
    public IHandleAction handleAction() {
        return mHandleAction;
    }

    @Override
    public String businessId() {
        // Fixed identifier for the base class, different from the issued-ticket screen's.
        return "YH_CLXT_DDFX_HCP_YTP_LINK2";
    }

    @Override
    public void notifyResult(OrderShareResult o) {
        // The lists are appended to, not replaced, so each call adds its entries to what is shown.
        mShareResult = o;
        mShareResult = o;

        // 获取分享显示信息列表
        if (mShareResult.orderShareResultModels != null) {
            mShareModelList.addAll(mShareResult.orderShareResultModels);
        }

        // 获取乘客显示信息列表
        if (mShareResult.passengerInfoLists != null) {
            mPassengerList.addAll(mShareResult.passengerInfoLists);
        }

        // Requires both adapters to have been created by the adapter factory methods first.
        mPassengerAdapter.notifyDataSetChanged();
        mShareModeAdapter.notifyDataSetChanged();
        assembleData();
    }

    /**
     * 打开退票分享页面
     */
    public static void entry(Context context, String orderId) {
        // Stores orderId under the shared key and starts this activity.
        Bundle bundle = new Bundle();
        bundle.putSerializable(SHARE_RAILWAY_REFUND_ENTRY_PARAM, orderId);
        IntentUtils.startActivity(context, RailwayRefundOrderActivity.class, bundle);
    }

    /**
     * Needs at least one share option, and only index 0 is read: it controls the refund amount.
     * The passenger list must be non-null here, because size() is called on it directly.
     */
    private ShareOrderContentRequest showRailwayRefundShareContent(OrderShareResult orderDetailShareResult) {
        ShareOrderContentRequest contentRequest = new ShareOrderContentRequest();   // 分享业务类
        StringBuilder shareH5Param = new StringBuilder();   //H5分享参数处理

        ArrayList<OrderShareResultModel> shareModel = orderDetailShareResult.orderShareResultModels;
        StringBuilder resultBuilder = new StringBuilder();  // 分享内容集合
        resultBuilder.append(orderDetailShareResult.baseModel);

        int hasCheckedPassengerSize = 0;    // 已选择乘客的总数
        // Iterating by index over every passenger and skipping unchecked ones keeps the selected
        // passengers in list order.
        int totalRailwayPassenger = orderDetailShareResult.passengerInfoLists.size();   //乘客总数
        BigDecimal totalSum = new BigDecimal(0);  // 退款总额
        // 收集已选乘客
        ArrayList<RailwayPassenger> hasCheckedPassengers = new ArrayList<>();
        for (int i = 0; i < totalRailwayPassenger; i++) {
            if (!orderDetailShareResult.passengerInfoLists.get(i).railwayPassengers.isChecked) {
                continue;
            }
            RailwayPassenger passenger = orderDetailShareResult.passengerInfoLists.get(i).railwayPassengers;
            hasCheckedPassengerSize++;
            hasCheckedPassengers.add(passenger);
            // Only price is summed, so two selected passengers at price 80 give a refund of 160.
            totalSum = totalSum.add(new BigDecimal(passenger.price));
        }

        //拼接已选乘客姓名，供分享内容及H5参数使用
        StringBuilder shareOrderContentParam = new StringBuilder();
        // Names are joined by "，" with no trailing mark, e.g. "A，B".
        for (int i = 0; i < hasCheckedPassengerSize; i++) {
            shareOrderContentParam.append(hasCheckedPassengers.get(i).userName);
            if (i != hasCheckedPassengerSize - 1) {
                shareOrderContentParam.append("，");
            }
        }
        resultBuilder.append(shareOrderContentParam.toString());
        // The closing 】 pairs with an opening bracket that this method never writes, so it must
        // already be in baseModel.
        resultBuilder.append("】");

        // 添加退款金额
        if (hasCheckedPassengerSize != 0 && shareModel.get(0).isChecked) {
            resultBuilder.append("退款金额￥");
            resultBuilder.append(totalSum);
        }

        // H5分享参数处理
        shareH5Param.append("orderId=" + orderDetailShareResult.orderid);
        // Unlike the issued-ticket screen, this fills rOrderID with the refund order id.
        shareH5Param.append("&rOrderID=" + orderDetailShareResult.refundOrderId);
        shareH5Param.append("&orderType=" + 2 /*退票*/);
        // The ID, trip, order-detail and weather flags are fixed at 0 here; only ticketPrice
        // follows option 0.
        shareH5Param.append("&cardNo=0");
        shareH5Param.append("&ticketNo=0");
        if (shareModel.get(0).isChecked) {
            shareH5Param.append("&ticketPrice=1");
        } else {
            shareH5Param.append("&ticketPrice=0");
        }
        shareH5Param.append("&orderDetail=0");
        shareH5Param.append("&weather=0");
        // Turns "A，B" into "A|B", the same passenger format the issued-ticket screen sends.
        shareH5Param.append("&passengers=" + shareOrderContentParam.toString().replace("，", "|"));

        // No closing greeting is appended here, unlike the issued-ticket text.
        contentRequest.shareContent = "【" + this.getString(R.string.app_name) + "】火车票已退票:" + resultBuilder.toString();
        contentRequest.shareOrderContentParam = resultBuilder.toString();
        contentRequest.shareOrderH5Param = shareH5Param.toString();
        return contentRequest;
    }

    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The start and end trace calls bracket super.onCreate so that the base setup is inside
        // the traced span.
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(bundle);
        ActivityInfo.endTraceActivity(getClass().getName());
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
