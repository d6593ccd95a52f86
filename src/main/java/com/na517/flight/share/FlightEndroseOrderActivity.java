/*
 * Builds the share screen for a rebooked (改签) flight order: the order id arrives as an intent
 * extra, an IHandleAction is given the id and this screen, and notifyResult later receives the
 * loaded OrderShareResult. Two grids show checkable share options and passengers; each tap flips a
 * flag on the shared model objects. showEndorseShareContent then rebuilds both the readable share
 * text and an H5 query string from those flags. notifyResult depends on the adapters that
 * ShareOrderActivity.initView creates, which onCreate runs only after initData.
 */
package com.na517.flight.share;

import android.content.Context;
import android.os.Bundle;

import com.na517.flight.R;
import com.na517.car.activity.share.ShareOrderContentRequest;
import com.na517.flight.data.res.TicketInfoBos;
import com.na517.car.activity.share.OrderShareResultModel;
import com.na517.flight.share.model.OrderShareResult;
import com.na517.flight.share.model.PassengerInfo;
import com.na517.flight.share.support.FlightEndorseOrderAction;
import com.na517.flight.share.support.IHandleAction;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.StringUtils;
import com.na517.car.activity.share.IShareOrder;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

import support.widget.custom.SVGTextView;

/**
 * 机票订单分享、改签
 */

public class FlightEndroseOrderActivity extends ShareOrderActivity implements IShareOrder<OrderShareResult> {
    /**
     * Intent extra key written by entry and read back in initData; both must use this same
     * constant.
     */
    private static final String SHARE_ENDROSE_ENTRY_PARAM = "shareEndroseParam";
    /**
     * Adapter backing list for the share options; starts empty and is filled by notifyResult.
     */
    private ArrayList<OrderShareResultModel> mShareModelList = new ArrayList<OrderShareResultModel>();
    private ArrayList<PassengerInfo> mPassengerList = new ArrayList<PassengerInfo>();
    /**
     * Placeholder until notifyResult replaces it with the loaded order; shareContent always reads
     * from this field.
     */
    private OrderShareResult mShareResult = new OrderShareResult();
    private BaseListAdapter<OrderShareResultModel> mShareModeAdapter;
    private BaseListAdapter<PassengerInfo> mPassengerAdapter;
    private IHandleAction<String> mHandleAction;

    @Override
    public void initData() {
        String orderId = getIntent().getStringExtra(SHARE_ENDROSE_ENTRY_PARAM);
        mHandleAction = new FlightEndorseOrderAction();
        // Passing this lets the action deliver its result back through the IShareOrder callback,
        // notifyResult.
        mHandleAction.onHandleParam(mContext, this, orderId);
    }

    @Override
    public BaseListAdapter shareListsAdapter() {
        mShareModeAdapter = new BaseListAdapter<OrderShareResultModel>(mContext, mShareModelList,
                R.layout.share_item_share_check) {
            @Override
            public void getView(BaseViewHolder holder, OrderShareResultModel orderShareResultModel) {
                SVGTextView shareTV = (SVGTextView) holder.getView(R.id.check_status);
                shareTV.setText(orderShareResultModel.typeName);
                // The isChecked flag alone picks both the icon (on/off) and its tint, so toggling
                // the flag and notifying the adapter is enough to redraw an item.
                if (orderShareResultModel.isChecked) {
                    shareTV.setSVGColorResId(R.color.main_theme_color);
                    shareTV.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.svg_check_on, 0, 0, 0);
                } else {
                    shareTV.setSVGColorResId(R.color.color_cdcdcd);
                    shareTV.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.svg_check_off, 0, 0, 0);
                }
            }
        };
        return mShareModeAdapter;
    }

    @Override
    public BaseListAdapter passengerListsAdapter() {
        mPassengerAdapter = new BaseListAdapter<PassengerInfo>(mContext, mPassengerList, R.layout.share_item_share_check) {
            @Override
            public void getView(BaseViewHolder holder, PassengerInfo passengerInfo) {
                SVGTextView passengerTV = (SVGTextView) holder.getView(R.id.check_status);
                passengerTV.setText(passengerInfo.ticketInfos.username);
                if (passengerInfo.ticketInfos.isChecked) {
                    passengerTV.setSVGColorResId(R.color.main_theme_color);
                    passengerTV.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.svg_check_on, 0, 0, 0);
                } else {
                    passengerTV.setSVGColorResId(R.color.color_cdcdcd);
                    passengerTV.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.svg_check_off, 0, 0, 0);
                }
            }
        };
        return mPassengerAdapter;
    }

    @Override
    public ShareOrderContentRequest shareContent() {
        return showEndorseShareContent(mShareResult);
    }

    @Override
    public void passengerItemClick(int position) {
        // addAll in notifyResult copies references, so this flag is the same object held in
        // mShareResult.passengerInfoLists and the next shareContent call sees the change.
        mPassengerList.get(position).ticketInfos.isChecked = !mPassengerList.get(position).ticketInfos.isChecked;
        mPassengerAdapter.notifyDataSetChanged();
    }

    @Override
    public void shareListItemClick(int position) {
        // Same shared-reference rule as the passenger toggle: the flag lives on the object inside
        // mShareResult.orderShareResultModels.
        mShareModelList.get(position).isChecked = !mShareModelList.get(position).isChecked;
        mShareModeAdapter.notifyDataSetChanged();
    }

    @Override
    public IHandleAction handleAction() {
        return mHandleAction;
    }

    @Override
    public String businessId() {
        return FlightEndorseOrderAction.FLIGHT_EDORSE_ORDER_ID;
    }

    /**
     * 进入改签分享页面
     */
    public static void entry(Context context, String orderId) {
        Bundle bundle = new Bundle();
        // The String is stored under SHARE_ENDROSE_ENTRY_PARAM, so initData can read it back with
        // getStringExtra.
        bundle.putSerializable(SHARE_ENDROSE_ENTRY_PARAM, orderId);
        IntentUtils.startActivity(context, FlightEndroseOrderActivity.class, bundle);
    }

    @Override
    public void notifyResult(OrderShareResult result) {
        mShareResult = result;
        mShareResult = result;
        // A null list in the result is skipped, leaving the grid empty rather than failing.
        if (mShareResult.orderShareResultModels != null) {
            mShareModelList.addAll(mShareResult.orderShareResultModels);
        }
        if (mShareResult.passengerInfoLists != null) {
            mPassengerList.addAll(mShareResult.passengerInfoLists);
        }
        mPassengerAdapter.notifyDataSetChanged();
        mShareModeAdapter.notifyDataSetChanged();
        // Rebuilds the share text and JSON from the freshly loaded flags so the preview matches
        // the initial selections.
        assembleData();
    }

    /**
     * 拼接 "改签内容" + 分享的内容
     */
    private ShareOrderContentRequest showEndorseShareContent(OrderShareResult result) {
        ShareOrderContentRequest shareResult = new ShareOrderContentRequest();
        StringBuilder html5Param = new StringBuilder();
        // Share options are read by position: 0 card number, 1 ticket number, 2 rebooking fee, and
        // an optional 3 whose value is appended as-is and sent as the weather flag; at least three
        // entries are expected.
        ArrayList<OrderShareResultModel> shareModels = result.orderShareResultModels;
        StringBuilder contentResultBuilder = new StringBuilder();
        // The text starts with baseModel, and each checked passenger is appended in list order.
        contentResultBuilder.append(result.baseModel);
        int count = 0;
        ArrayList<TicketInfoBos> ticketInfoHasChecked = new ArrayList<TicketInfoBos>();
        for (PassengerInfo passengerInfo : result.passengerInfoLists) {
            StringBuilder tickeNoAndCardNo = new StringBuilder();
            if (passengerInfo.ticketInfos.isChecked) {
                count = count + 1;
                ticketInfoHasChecked.add(passengerInfo.ticketInfos);
                contentResultBuilder.append(passengerInfo.ticketInfos.username);
                if (shareModels.get(0).isChecked) {
                    tickeNoAndCardNo.append(passengerInfo.ticketInfos.cardtypename + passengerInfo.ticketInfos.cardno + "  ");
                }
                if (shareModels.get(1).isChecked) {
                    tickeNoAndCardNo.append("票号" + passengerInfo.ticketInfos.ticketno);
                }
                // The 【…】， bracket is added only when card or ticket number was selected;
                // otherwise only the name is appended.
                if (StringUtils.isNotEmpty(tickeNoAndCardNo.toString())) {
                    contentResultBuilder.append("【");
                    contentResultBuilder.append(tickeNoAndCardNo);
                    contentResultBuilder.append("】，");
                }
            }
        }
        // count != 0 also means the passenger list is non-empty, so the division below never
        // divides by zero. The fee is split evenly per passenger, rounded half-up to two decimals,
        // and followed by the selected count. A fee of 300 with 3 passengers and 2 selected
        // gives 100.00 each, shown as "改签费￥100.00x2".
        if (shareModels.get(2).isChecked && count != 0) {
            contentResultBuilder.append("改签费￥" + new BigDecimal(shareModels.get(2).typeValue).divide(new BigDecimal(result.passengerInfoLists.size()), 2, RoundingMode.HALF_UP));
            contentResultBuilder.append("x" + count);
            contentResultBuilder.append("。");
        }
        // The fourth option is checked only when exactly four options exist; with three it is
        // silently left out.
        if (shareModels.size() == 4 && shareModels.get(3).isChecked) {
            contentResultBuilder.append(shareModels.get(3).typeValue);
        }
        int length = ticketInfoHasChecked.size();
        StringBuilder passengerName = new StringBuilder();
        // length always equals count, so the separator goes between names only: checked passengers
        // A and B give "A|B".
        for (int i = 0; i < length; i++) {
            passengerName.append(ticketInfoHasChecked.get(i).username);
            if (i != count - 1) {
                passengerName.append("|");
            }
        }
        // With card and ticket number checked, fee unchecked and three options, this builds
        // "orderId=…&orderType=3&cardNo=1&ticketNo=1&ticketPrice=0&orderDetail=0&weather=0&passengers=A|B".
        html5Param.append("orderId=" + result.orderid);
        html5Param.append("&orderType=3");
        if (shareModels.get(0).isChecked) {
            html5Param.append("&cardNo=1");
        } else {
            html5Param.append("&cardNo=0");
        }
        if (shareModels.get(1).isChecked) {
            html5Param.append("&ticketNo=1");
        } else {
            html5Param.append("&ticketNo=0");
        }
        if (shareModels.get(2).isChecked) {
            html5Param.append("&ticketPrice=1");
        } else {
            html5Param.append("&ticketPrice=0");
        }
        // orderDetail is always sent as 0 regardless of any selection.
        html5Param.append("&orderDetail=0");
        if (shareModels.size() == 4 && shareModels.get(3).isChecked) {
            html5Param.append("&weather=1");
        } else {
            html5Param.append("&weather=0");
        }
        html5Param.append("&passengers=" + passengerName.toString());

        // Only the readable text gets the app-name prefix and closing phrase;
        // shareOrderContentParam below carries the bare content.
        shareResult.shareContent = "【" + getString(R.string.app_name) + "】已改签:" + contentResultBuilder.toString() + "祝您旅途愉快！";
        shareResult.shareOrderH5Param = html5Param.toString();
        shareResult.shareOrderContentParam = contentResultBuilder.toString();
        return shareResult;

    }
}
