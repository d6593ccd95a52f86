/*
 * Builds the share text for a refunded flight order. initData hands the refund code from the
 * intent to a FlightRefundOrderAction, passing this activity, and results come back through
 * notifyResult, which appends the share options and passengers to the lists behind the two
 * adapters and calls assembleData. Item clicks toggle isChecked on those shared objects, and
 * shareContent turns the current checks into display text and an H5 parameter string. notifyResult
 * needs both adapters to have been created, because it refreshes them.
 */
package com.na517.flight.activity;

import android.content.Context;
import android.os.Bundle;

import com.na517.flight.R;
import com.na517.car.activity.share.ShareOrderContentRequest;
import com.na517.flight.data.res.TicketInfoBos;
import com.na517.car.activity.share.OrderShareResultModel;
import com.na517.flight.share.ShareOrderActivity;
import com.na517.flight.share.model.OrderShareResult;
import com.na517.flight.share.model.PassengerInfo;
import com.na517.flight.share.support.FlightRefundOrderAction;
import com.na517.flight.share.support.IHandleAction;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.util.IntentUtils;
import com.na517.car.activity.share.IShareOrder;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

import support.widget.custom.SVGTextView;

public class FlightRefundOrderActivity extends ShareOrderActivity implements IShareOrder<OrderShareResult> {

    private BaseListAdapter<OrderShareResultModel> mShareModeAdapter;
    private ArrayList<OrderShareResultModel> mShareModelList = new ArrayList<>();
    private ArrayList<PassengerInfo> mPassengerList = new ArrayList<>();
    private BaseListAdapter<PassengerInfo> mPassengerAdapter;
    /**
     * An empty placeholder until notifyResult replaces it with the loaded result.
     */
    private OrderShareResult mShareResult = new OrderShareResult();
    private IHandleAction<String> mHandleAction;
    /**
     * Key written by entry and read back by initData.
     */
    private static final String SHARE_REFUND_ENTRY_PARAM = "shareRefundParam";


    @Override
    public void initData() {
        // entry stores a String through putSerializable, so getStringExtra can read it back.
        String orderId = getIntent().getStringExtra(SHARE_REFUND_ENTRY_PARAM);
        mHandleAction = new FlightRefundOrderAction();
        mHandleAction.onHandleParam(mContext, this, orderId);
    }

    @Override
    public BaseListAdapter shareListsAdapter() {
        // Both adapters use the same row layout and checked or unchecked styling. They wrap the
        // field lists, so the addAll in notifyResult plus notifyDataSetChanged is enough to show
        // new data.
        mShareModeAdapter = new BaseListAdapter<OrderShareResultModel>(mContext, mShareModelList, R.layout.share_item_share_check) {
            @Override
            public void getView(BaseViewHolder baseViewHolder, OrderShareResultModel orderShareResultModel) {
                SVGTextView shareTv = (SVGTextView) baseViewHolder.getView(R.id.check_status);
                shareTv.setText(orderShareResultModel.typeName);
                if (orderShareResultModel.isChecked) {
                    shareTv.setSVGColorResId(R.color.main_theme_color);
                    shareTv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.svg_check_on, 0, 0, 0);
                } else {
                    shareTv.setSVGColorResId(R.color.color_cdcdcd);
                    shareTv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.svg_check_off, 0, 0, 0);
                }
            }
        };
        return mShareModeAdapter;
    }

    @Override
    public BaseListAdapter passengerListsAdapter() {
        mPassengerAdapter = new BaseListAdapter<PassengerInfo>(mContext, mPassengerList, R.layout.share_item_share_check) {
            @Override
            public void getView(BaseViewHolder baseViewHolder, PassengerInfo passengerInfo) {
                SVGTextView passengerTv = (SVGTextView) baseViewHolder.getView(R.id.check_status);
                passengerTv.setText(passengerInfo.ticketInfos.username);
                if (passengerInfo.ticketInfos.isChecked) {
                    passengerTv.setSVGColorResId(R.color.main_theme_color);
                    passengerTv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.svg_check_on, 0, 0, 0);
                } else {
                    passengerTv.setSVGColorResId(R.color.color_cdcdcd);
                    passengerTv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.svg_check_off, 0, 0, 0);
                }
            }
        };
        return mPassengerAdapter;
    }

    @Override
    public ShareOrderContentRequest shareContent() {
        return showRefundShareContent(mShareResult);
    }

    @Override
    public void passengerItemClick(int position) {
        // The list holds the same PassengerInfo objects as mShareResult.passengerInfoLists, so
        // this toggle is what showRefundShareContent later counts.
        mPassengerList.get(position).ticketInfos.isChecked = !mPassengerList.get(position).ticketInfos.isChecked;
        mPassengerAdapter.notifyDataSetChanged();
    }

    @Override
    public void shareListItemClick(int position) {
        // Only the option at index 0 affects the generated text and the ticketPrice flag.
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

    public static void entry(Context context, String refundCode) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(SHARE_REFUND_ENTRY_PARAM, refundCode);
        IntentUtils.startActivity(context, FlightRefundOrderActivity.class, bundle);
    }

    @Override
    public void notifyResult(OrderShareResult shareResult) {
        mShareResult = shareResult;
        // Null sections are skipped. Each call appends rather than replaces, so a repeated call
        // would add the entries again.
        if (mShareResult.orderShareResultModels != null) {
            mShareModelList.addAll(mShareResult.orderShareResultModels);
        }
        if (mShareResult.passengerInfoLists != null) {
            mPassengerList.addAll(mShareResult.passengerInfoLists);
        }
        mPassengerAdapter.notifyDataSetChanged();
        mShareModeAdapter.notifyDataSetChanged();
        assembleData();
    }

    /**
     * Requires passengerInfoLists to be non-null and orderShareResultModels to be non-empty, since
     * index 0 is read unconditionally.
     */
    private ShareOrderContentRequest showRefundShareContent(OrderShareResult refundShareResult) {
        ShareOrderContentRequest shareResult = new ShareOrderContentRequest();
        StringBuilder html5Param = new StringBuilder();
        ArrayList<OrderShareResultModel> shareModels = refundShareResult.orderShareResultModels;
        StringBuilder contentResultBuilder = new StringBuilder();
        contentResultBuilder.append(refundShareResult.baseModel);
        int count = 0;
        ArrayList<TicketInfoBos> ticketInfoHasChecked = new ArrayList<>();
        // Collects the checked tickets in list order; count equals the size of
        // ticketInfoHasChecked.
        for (int i = 0, length = refundShareResult.passengerInfoLists.size(); i < length; i++) {
            if (refundShareResult.passengerInfoLists.get(i).ticketInfos.isChecked) {
                count++;
                ticketInfoHasChecked.add(refundShareResult.passengerInfoLists.get(i).ticketInfos);
            }
        }
        StringBuilder passengerName = new StringBuilder();
        // Joins names with a full-width comma, e.g. A and C checked out of A, B, C gives "A，C",
        // then the closing 】.
        for (int i = 0; i < count; i++) {
            passengerName.append(ticketInfoHasChecked.get(i).username);
            if (i != count - 1) {
                passengerName.append("，");
            }
        }
        contentResultBuilder.append(passengerName.toString());
        contentResultBuilder.append("】");
        // The amount appears only when someone is checked and the first option is on; count > 0
        // also guarantees the passenger list is non-empty, so the divisor below is never zero.
        if (count != 0 && shareModels.get(0).isChecked) {
            contentResultBuilder.append("退款金额￥");
            // Amount is the first option's value spread evenly over all passengers, followed by
            // the number checked. For example, 300 over 3 passengers with 2 checked gives 100x2,
            // and 100 over 3 gives 33.33.
            contentResultBuilder.append(new BigDecimal(shareModels.get(0).typeValue).divide(new BigDecimal(refundShareResult.passengerInfoLists.size()), 2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString());
            // With a single passenger the multiplier is omitted, e.g. "退款金额￥100。".
            if (count != 1) {
                contentResultBuilder.append("x" + count);
            }
            contentResultBuilder.append("。");
        }
        // html5参数,分享内容色拼接
        html5Param.append("orderId=" + refundShareResult.orderid);
        // The order type, card, ticket number, detail and weather flags are fixed.
        html5Param.append("&orderType=2");
        html5Param.append("&cardNo=0");
        html5Param.append("&ticketNo=0");
        // ticketPrice follows the first option even when no passenger is checked.
        if (shareModels.get(0).isChecked) {
            html5Param.append("&ticketPrice=1");
        } else {
            html5Param.append("&ticketPrice=0");
        }
        html5Param.append("&orderDetail=0");

        html5Param.append("&weather=0");
        // Reuses the joined names with "|" separators, e.g. "A，C" becomes "A|C"; empty when nobody
        // is checked.
        html5Param.append("&passengers=" + passengerName.toString().replace("，", "|"));
        // shareContent prefixes the app name and 已退票:, while shareOrderContentParam carries the
        // same body without that prefix.
        shareResult.shareContent = "【" + getString(R.string.app_name) + "】" + "已退票:" + contentResultBuilder.toString();
        shareResult.shareOrderContentParam = contentResultBuilder.toString();
        shareResult.shareOrderH5Param = html5Param.toString();
        return shareResult;
    }

}
