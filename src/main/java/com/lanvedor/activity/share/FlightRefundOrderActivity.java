/*
 * Builds the share screen for a refunded flight order. initData reads the order id from the
 * launching intent and hands it to a FlightRefundOrderAction, with this activity as the
 * IShareOrder callback. notifyResult stores the returned OrderShareResult, appends its option rows
 * and passenger rows to the two lists the adapters show, and refreshes both. Item clicks flip
 * isChecked on those same objects, and shareContent later reads the flags to build the share text
 * and an H5 query string. The lifecycle overrides wrap the inherited callbacks with ActivityInfo
 * tracing calls.
 */
package com.lanvedor.activity.share;

import android.content.Context;
import android.os.Bundle;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanvedor.business.response.model.TicketInfoBos;
import com.na517.car.activity.share.IHandleAction;
import com.na517.car.activity.share.IShareOrder;
import com.lanvedor.business.share.model.OrderShareResult;
import com.lanvedor.business.share.model.PassengerInfo;
import com.lanvedor.business.share.support.FlightRefundOrderAction;
import com.na517.car.activity.share.OrderShareResultModel;
import com.na517.car.activity.share.ShareOrderContentRequest;
import com.na517.R;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.util.IntentUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

import support.widget.custom.SVGTextView;

/**
 * 机票退票分享功能
 */
@Instrumented
public class FlightRefundOrderActivity extends ShareOrderActivity implements IShareOrder<OrderShareResult> {

    /* 分享机票退票订单传递参数 */
    private static final String SHARE_REFUND_ENTRY_PARAM = "shareRefundParam";

    /* 退票列表数据显示 */
    private BaseListAdapter<OrderShareResultModel> mShareModeAdapter;

    /* 乘机人·列表数据显示 */
    private BaseListAdapter<PassengerInfo> mPassengerAdapter;

    /* 退票列表分享信息 */
    private ArrayList<OrderShareResultModel> mShareModelList = new ArrayList<OrderShareResultModel>();

    /* 乘机人列表分享信息 */
    private ArrayList<PassengerInfo> mPassengerList = new ArrayList<PassengerInfo>();

    /**
     * Starts as an empty instance and is replaced, not merged, in notifyResult. The list fields
     * hold references to the same model objects, so checks toggled through the lists show up here
     * when shareContent formats it.
     */
    private OrderShareResult mShareResult = new OrderShareResult();

    /* 数据处理Action */
    private IHandleAction<String> mHandleAction;

    @Override
    public void initData() {
        // The key must match the one entry() writes; getStringExtra gives null when the extra is
        // absent.
        String orderId = getIntent().getStringExtra(SHARE_REFUND_ENTRY_PARAM);
        mHandleAction = new FlightRefundOrderAction();
        // Passes this activity as the callback target along with the order id.
        mHandleAction.onHandleParam(mContext, this, orderId);
    }

    @Override
    public BaseListAdapter shareListsAdapter() {
        // Each option row shows typeName with the theme-coloured checked icon when isChecked is
        // set, and the grey unchecked icon otherwise. The adapter is kept in a field so that
        // clicks and notifyResult can refresh it.
        mShareModeAdapter = new BaseListAdapter<OrderShareResultModel>(mContext, mShareModelList, R.layout.share_item_share_check) {
            @Override
            public void getView(BaseViewHolder holder, OrderShareResultModel orderShareResultModel) {
                SVGTextView shareTv = (SVGTextView) holder.getView(R.id.check_status);
                shareTv.setText(orderShareResultModel.typeName);
                if (orderShareResultModel.isChecked) {
                    shareTv.setSVGColorResId(com.na517.approval.R.color.main_theme_color);
                    shareTv.setCompoundDrawablesRelativeWithIntrinsicBounds(com.na517.approval.R.drawable.svg_check_on, 0, 0, 0);
                } else {
                    shareTv.setSVGColorResId(com.na517.approval.R.color.color_cdcdcd);
                    shareTv.setCompoundDrawablesRelativeWithIntrinsicBounds(com.na517.approval.R.drawable.svg_check_off, 0, 0, 0);
                }
            }
        };
        return mShareModeAdapter;
    }

    @Override
    public BaseListAdapter passengerListsAdapter() {
        // Uses the same row layout as the option list, but the label and check state come from the
        // passenger's ticketInfos, the object that passengerItemClick toggles and
        // showRefundShareContent reads.
        mPassengerAdapter = new BaseListAdapter<PassengerInfo>(mContext, mPassengerList, R.layout.share_item_share_check) {
            @Override
            public void getView(BaseViewHolder holder, PassengerInfo passengerInfo) {
                SVGTextView passengerTv = (SVGTextView) holder.getView(R.id.check_status);
                passengerTv.setText(passengerInfo.ticketInfos.username);
                if (passengerInfo.ticketInfos.isChecked) {
                    passengerTv.setSVGColorResId(com.na517.approval.R.color.main_theme_color);
                    passengerTv.setCompoundDrawablesRelativeWithIntrinsicBounds(com.na517.approval.R.drawable.svg_check_on, 0, 0, 0);
                } else {
                    passengerTv.setSVGColorResId(com.na517.approval.R.color.color_cdcdcd);
                    passengerTv.setCompoundDrawablesRelativeWithIntrinsicBounds(com.na517.approval.R.drawable.svg_check_off, 0, 0, 0);
                }
            }
        };
        return mPassengerAdapter;
    }

    @Override
    public ShareOrderContentRequest shareContent() {
        // Formats the current mShareResult on every call, so the text matches whatever is checked
        // at the moment of sharing.
        return showRefundShareContent(mShareResult);
    }

    @Override
    public void passengerItemClick(int position) {
        // Flips the flag on the shared PassengerInfo object; position indexes mPassengerList,
        // whose order matches the adapter rows.
        mPassengerList.get(position).ticketInfos.isChecked = !mPassengerList.get(position).ticketInfos.isChecked;
        mPassengerAdapter.notifyDataSetChanged();
    }

    @Override
    public void shareListItemClick(int position) {
        // The item at index 0 of this list is the option that showRefundShareContent treats as the
        // refund-amount switch.
        mShareModelList.get(position).isChecked = !mShareModelList.get(position).isChecked;
        mShareModeAdapter.notifyDataSetChanged();
    }

    @Override
    public IHandleAction handleAction() {
        return mHandleAction;
    }

    @Override
    public String businessId() {
        return FlightRefundOrderAction.FLIGHT_REFUND_ORDER_MSG_ID;
    }

    public static void entry(Context context, String orderId) {
        Bundle bundle = new Bundle();
        // Stored under the key that initData reads; a String is Serializable, so getStringExtra
        // returns it unchanged.
        bundle.putSerializable(SHARE_REFUND_ENTRY_PARAM, orderId);
        IntentUtils.startActivity(context, FlightRefundOrderActivity.class, bundle);
    }

    @Override
    public void notifyResult(OrderShareResult result) {
        // The lists are appended to and not cleared first. Both adapters must already exist at
        // this point, so shareListsAdapter and passengerListsAdapter have to run before a result
        // is delivered.
        mShareResult = result;
        if (mShareResult.orderShareResultModels != null)
            mShareModelList.addAll(mShareResult.orderShareResultModels);
        if (mShareResult.passengerInfoLists != null)
            mPassengerList.addAll(mShareResult.passengerInfoLists);
        mPassengerAdapter.notifyDataSetChanged();
        mShareModeAdapter.notifyDataSetChanged();
        // Runs last, so the inherited assembleData sees the filled lists.
        assembleData();
    }

    /**
     * 格式化退票分享内容
     *
     * @param result
     */
    private ShareOrderContentRequest showRefundShareContent(OrderShareResult result) {
        ShareOrderContentRequest shareResult = new ShareOrderContentRequest();
        StringBuilder html5Param = new StringBuilder();
        final ArrayList<OrderShareResultModel> shareModels = result.orderShareResultModels;
        final StringBuilder contentResultBuilder = new StringBuilder();
        // The content is baseModel, then the checked passenger names, then a closing 】, then the
        // optional amount sentence.
        contentResultBuilder.append(result.baseModel);
        // 退票乘机人个数(某几位乘客退票)
        int count = 0;
        int length = result.passengerInfoLists.size();
        ArrayList<TicketInfoBos> ticketInfoHasChecked = new ArrayList<>();
        // Collects, in list order, the passengers whose ticketInfos.isChecked is set; count ends
        // equal to ticketInfoHasChecked.size().
        for (int j = 0; j < length; j++) {
            if (result.passengerInfoLists.get(j).ticketInfos.isChecked) {
                count = count + 1;
                ticketInfoHasChecked.add(result.passengerInfoLists.get(j).ticketInfos);
            }
        }
        StringBuilder passengerName = new StringBuilder();
        // Joins the names with a full-width comma and puts none after the last one. For example,
        // passengers A, B and C with A and C checked give A，C.
        for (int j = 0; j < count; j++) {
            passengerName.append(ticketInfoHasChecked.get(j).username);
            if (j != count - 1) {
                passengerName.append("，");
            }
        }
        contentResultBuilder.append(passengerName.toString());
        contentResultBuilder.append("】");
        // The amount sentence is added only when at least one passenger is checked and option 0 is
        // on.
        if (count != 0 && shareModels.get(0).isChecked) {
            contentResultBuilder.append("退款金额￥");
            // typeValue is the amount for the whole order, split evenly. For example, 300 over 3
            // passengers gives 300 / 3 = 100 per passenger, and 100 over 3 gives 33.33.
            BigDecimal total = new BigDecimal(shareModels.get(0).typeValue).divide(new BigDecimal(result.passengerInfoLists.size()), 2, RoundingMode.HALF_UP).stripTrailingZeros();
            // stripTrailingZeros turns 100.00 into 1E+2, and toPlainString prints that back as
            // 100, while 33.33 stays 33.33.
            contentResultBuilder.append(total.toPlainString());
            // The x-count suffix appears only for two or more passengers, e.g. 退款金额￥100x2。
            if (count != 1) {
                contentResultBuilder.append("x" + count);
            }
            contentResultBuilder.append("。");
        }
        // The H5 query uses orderType=2 and fixed zeros for card, ticket number, detail and
        // weather; only ticketPrice follows option 0.
        html5Param.append("orderId=" + result.orderid);
        html5Param.append("&orderType=2");
        html5Param.append("&cardNo=0");
        html5Param.append("&ticketNo=0");
        if (shareModels.get(0).isChecked) {
            html5Param.append("&ticketPrice=1");
        } else {
            html5Param.append("&ticketPrice=0");
        }
        html5Param.append("&orderDetail=0");
        html5Param.append("&weather=0");
        // 乘客信息
        html5Param.append("&passengers=" + passengerName.toString().replace("，", "|"));
        // shareContent gets the app name and the refund label as a prefix, while
        // shareOrderContentParam carries the bare text.
        shareResult.shareContent = "【" + getString(org.litepal.R.string.app_name) + "】" + "已退票:" + contentResultBuilder.toString();
        shareResult.shareOrderContentParam = contentResultBuilder.toString();
        shareResult.shareOrderH5Param = html5Param.toString();
        return shareResult;
    }

    @Override
    public void finish() {
        super.finish();
        // Reported only after super.finish() has run.
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The start and end calls bracket super.onCreate, so the trace spans the inherited
        // creation work.
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(bundle);
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    public void onPause() {
        // Reported before the inherited pause handling runs.
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        // Begins the resume trace before super.onResume and closes it afterwards.
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    public void onStart() {
        // Uses the simple class name, unlike the other callbacks, and brackets super.onStart.
        ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        // Reported after the inherited stop handling.
        ActivityInfo.stopActivity();
    }

}
