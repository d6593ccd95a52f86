/*
 * Builds the share screen for an issued train-ticket order. The order id comes in through the
 * intent and is handed to RailwayForwardOrderAction, which reports back through notifyResult with
 * the share options and the passengers. Those objects fill two checkable lists, and each tap flips
 * the isChecked flag on them. shareContent later reads the same objects through mShareResult to
 * build the share text and an H5 query string. The adapters must already exist when notifyResult
 * runs, because it refreshes them. The lifecycle overrides only add ActivityInfo tracing calls
 * around the superclass calls.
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
import com.lanvedor.business.share.support.RailwayForwardOrderAction;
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
 * 火车票出票订单分享
 */
@Instrumented
public class RailwayForwardOrderActivity extends ShareOrderActivity implements IShareOrder<OrderShareResult> {
    /**
     * After notifyResult, this list holds the same option objects as
     * mShareResult.orderShareResultModels, because addAll copies references. A toggle here
     * therefore changes what the share text reads.
     */
    private ArrayList<OrderShareResultModel> mShareModelList = new ArrayList<>();   //分享Model集合
    /**
     * Holds the same PassengerInfo objects as mShareResult.passengerInfoLists, so passenger
     * toggles reach showRailwayForwardShareContent.
     */
    private ArrayList<PassengerInfo> mPassengerList = new ArrayList<>();    //乘客Model集合

    private BaseListAdapter<OrderShareResultModel> mShareModeAdapter;   //分享类型Adapter
    private BaseListAdapter<PassengerInfo> mPassengerAdapter;   //乘客Adapter

    /**
     * Starts empty and is replaced by the action's result in notifyResult.
     */
    private OrderShareResult mShareResult = new OrderShareResult(); //数据处理结果

    private IHandleAction<String> mHandleAction;    // 数据处理业务类

    /**
     * Extra key that entry writes and initData reads; both must use this constant.
     */
    private static final String SHARE_RAILWAY_FORWARD_ENTRY_PARAM = "shareEndroseForwardParam";

    @Override
    public void initData() {
        // The id is passed on as read; it is null if the activity was started without this extra.
        String orderId = this.getIntent().getStringExtra(SHARE_RAILWAY_FORWARD_ENTRY_PARAM);
        //初始化数据处理业务类
        mHandleAction = new RailwayForwardOrderAction();
        // Passes this activity as the callback, and the action delivers its parsed result later
        // through notifyResult.
        mHandleAction.onHandleParam(mContext, this, orderId);
    }

    @Override
    public BaseListAdapter shareListsAdapter() {
        // Each option row shows typeName as its label. A checked item gets the on icon in the
        // theme colour, and an unchecked one gets the off icon in grey.
        mShareModeAdapter = new BaseListAdapter<OrderShareResultModel>(mContext, mShareModelList, R.layout.share_item_share_check) {
            @Override
            public void getView(BaseViewHolder holder, OrderShareResultModel orderShareResultModel) {
                SVGTextView mShareTv = holder.getView(R.id.check_status);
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
        // Reuses the option row layout; the label is the passenger's userName and the state comes
        // from railwayPassengers.isChecked.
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
        // Reads the check flags at call time, so the content reflects the latest toggles.
        return showRailwayForwardShareContent(mShareResult);
    }

    @Override
    public void passengerItemClick(int position) {
        // position must be a valid index into mPassengerList. The refresh redraws the icon for the
        // new state.
        mPassengerList.get(position).railwayPassengers.isChecked = !mPassengerList.get(position).railwayPassengers.isChecked;
        mPassengerAdapter.notifyDataSetChanged();
    }

    @Override
    public void shareListItemClick(int position) {
        // Flips the shared option object, which also changes the flag that
        // showRailwayForwardShareContent checks by index.
        mShareModelList.get(position).isChecked = !mShareModelList.get(position).isChecked;
        mShareModeAdapter.notifyDataSetChanged();
    }

    @Override
    public IHandleAction handleAction() {
        return mHandleAction;
    }

    @Override
    public String businessId() {
        // Fixed identifier handed to the base class; the refund screen returns a different one.
        return "YH_CLXT_DDFX_HCP_YCP_LINK2";
    }

    @Override
    public void notifyResult(OrderShareResult o) {
        // The result lists are appended to the display lists, not swapped in, so each call adds
        // its entries to whatever is already shown.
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

        // Both adapters must have been created by this point, since they are refreshed before
        // assembleData runs.
        mPassengerAdapter.notifyDataSetChanged();
        mShareModeAdapter.notifyDataSetChanged();
        assembleData();
    }

    /**
     * 打开出票分享页面
     */
    public static void entry(Context context, String orderId) {
        // Puts orderId under the shared key and starts this activity; initData reads it back.
        Bundle bundle = new Bundle();
        bundle.putSerializable(SHARE_RAILWAY_FORWARD_ENTRY_PARAM, orderId);
        IntentUtils.startActivity(context, RailwayForwardOrderActivity.class, bundle);
    }

    /**
     * Expects at least three share options and treats a fourth as optional. Index 0 adds ID
     * numbers, 1 adds the trip text, 2 adds the price totals and 3 adds weather. The result
     * carries the full text, the body text alone and the H5 query string.
     */
    private ShareOrderContentRequest showRailwayForwardShareContent(OrderShareResult orderDetailShareResult) {
        ShareOrderContentRequest contentRequest = new ShareOrderContentRequest();   // 分享业务类
        StringBuilder shareH5Param = new StringBuilder();   // H5分享数据处理

        ArrayList<OrderShareResultModel> shareModel = orderDetailShareResult.orderShareResultModels;
        StringBuilder resultBuilder = new StringBuilder();  // 分享内容集合
        // The body starts with baseModel as supplied by the action.
        resultBuilder.append(orderDetailShareResult.baseModel);

        // Stays a single space when the trip option is unchecked, so the body still gets a
        // separator.
        String card = " ";  // 行程相关信息返回结果
        int hasCheckedPassengerSize = 0;    // 已选择乘客的总数
        BigDecimal totalSum = new BigDecimal(0);    // 票价总额
        BigDecimal totalOrderSum = new BigDecimal(0); // 订单总额
        BigDecimal totalBxSum = new BigDecimal(0);    // 保险总额
        ArrayList<RailwayPassenger> passengers = new ArrayList<>(); // 已选乘客列表
        // Only checked passengers count toward the totals. price and bxPrice are converted with
        // new BigDecimal, while serviceFee is added as is. For two passengers at price 100,
        // bxPrice 20 and serviceFee 5, this gives a ticket total of 200 and an order total of 250.
        for (PassengerInfo passengerInfo : orderDetailShareResult.passengerInfoLists) {
            if (passengerInfo.railwayPassengers.isChecked) {
                hasCheckedPassengerSize++;
                passengers.add(passengerInfo.railwayPassengers);
                totalSum = totalSum.add(new BigDecimal(passengerInfo.railwayPassengers.price));
                totalBxSum = totalBxSum.add(new BigDecimal(passengerInfo.railwayPassengers.bxPrice));
                totalOrderSum = totalOrderSum.add(new BigDecimal(passengerInfo.railwayPassengers.price)
                        .add(new BigDecimal(passengerInfo.railwayPassengers.bxPrice))
                        .add(passengerInfo.railwayPassengers.serviceFee));
            }
        }

        // 添加选中的行程信息
        if (shareModel.get(1).isChecked) {
            card = shareModel.get(1).typeValue;
        }
        resultBuilder.append(card);

        //添加乘客信息
        for (int i = 0; i < passengers.size(); i++) {
            resultBuilder.append(passengers.get(i).userName);
            if (shareModel.get(0).isChecked) {
                resultBuilder.append("【" + passengers.get(i).idsTypeName + passengers.get(i).userIds + "】");
            }
            resultBuilder.append(" " + passengers.get(i).trainBox + passengers.get(i).seatNo + passengers.get(i).ticketSeatTypeName);
            if (i != passengers.size() - 1) {
                resultBuilder.append("，");
            } else {
                resultBuilder.append("。");
            }
        }

        // 添加票价以及订单总额信息
        if (hasCheckedPassengerSize != 0 && shareModel.get(2).isChecked) {
            resultBuilder.append("票价总额￥" + totalSum + "，");
            // The insurance total is the sum of the selected passengers' bxPrice, so 20 + 20 = 40.
            resultBuilder.append("保险总额￥" + totalBxSum + "，");
            resultBuilder.append("订单合计￥" + totalOrderSum + "。");
        }

        // 添加天气信息
        if (shareModel.size() == 4 && shareModel.get(3).isChecked) {
            resultBuilder.append(shareModel.get(3).typeValue);
        }

        //H5分享乘客信息
        StringBuilder russenger = new StringBuilder();
        // Names are joined by "|" with none after the last, e.g. "A|B". hasCheckedPassengerSize
        // equals passengers.size() here.
        for (int index = 0, size = passengers.size(); index < size; index++) {
            russenger.append(passengers.get(index).userName);
            if (index != hasCheckedPassengerSize - 1) {
                russenger.append("|");
            }
        }

        // H5分享参数处理
        shareH5Param.append("orderId=" + orderDetailShareResult.orderid);
        shareH5Param.append("&rOrderID=");
        shareH5Param.append("&orderType=" + 1 /*出票*/);
        if (shareModel.get(0).isChecked) {
            shareH5Param.append("&cardNo=1");
        } else {
            shareH5Param.append("&cardNo=0");
        }
        if (shareModel.get(1).isChecked) {
            shareH5Param.append("&ticketNo=1");
        } else {
            shareH5Param.append("&ticketNo=0");
        }
        shareH5Param.append("&ticketPrice=0");
        if (shareModel.get(2).isChecked) {
            shareH5Param.append("&orderDetail=1");
        } else {
            shareH5Param.append("&orderDetail=0");
        }
        if (shareModel.size() == 4 && shareModel.get(3).isChecked) {
            shareH5Param.append("&weather=1");
        } else {
            shareH5Param.append("&weather=0");
        }
        shareH5Param.append("&passengers=" + russenger.toString());

        // Wraps the body with the app name and a closing greeting. shareOrderContentParam keeps
        // the body alone.
        contentRequest.shareContent = "【" + this.getString(R.string.app_name) + "】火车票已出票:" + resultBuilder.toString() + "祝您旅途愉快！";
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
        // The start and end trace calls bracket super.onCreate so that the base class's setup
        // falls inside the traced span.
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
