/*
 * Builds the share screen for a rebooked railway order. initData reads the order id from the
 * intent and passes it, with this activity as callback, to a RailwayEndorseOrderAction.
 * notifyResult stores the OrderShareResult, appends its option and passenger rows to the lists the
 * two adapters display, and refreshes both. Clicks flip isChecked on those shared objects.
 * shareContent reads options 0, 1 and 2 as the ID, ticket-number and amount switches, and turns
 * them and the checked passengers into share text and an H5 query string. The lifecycle overrides
 * wrap the inherited callbacks with ActivityInfo tracing.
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
import com.lanvedor.business.share.support.RailwayEndorseOrderAction;
import com.na517.car.activity.share.OrderShareResultModel;
import com.na517.car.activity.share.ShareOrderContentRequest;
import com.na517.R;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.StringUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

import support.widget.custom.SVGTextView;

/**
 * Passenger rows take their name and check state from railwayPassengers, while the details written
 * into the share come from the same passenger's ticketInfos.
 */
@Instrumented
public class RailwayEndorseOrderActivity extends ShareOrderActivity implements IShareOrder<OrderShareResult> {

    /* 分享·火车改签传递参数 */
    private static final String SHARE_ENDORSE_ENTRY_PARAM = "shareEndorseParam";

    /* 改签列表数据显示 */
    private BaseListAdapter<OrderShareResultModel> mShareModeAdapter;

    /* 乘车人·列表数据显示 */
    private BaseListAdapter<PassengerInfo> mPassengerAdapter;

    /* 改签列表分享信息 */
    private ArrayList<OrderShareResultModel> mShareModelList = new ArrayList<OrderShareResultModel>();

    /* 乘车人列表分享信息 */
    private ArrayList<PassengerInfo> mPassengerList = new ArrayList<>();

    /**
     * Replaced wholesale in notifyResult. The list fields reference the same model objects, so
     * toggled checks are visible here when showEndorseShareContent formats it.
     */
    private OrderShareResult mShareResult = new OrderShareResult();

    /* 数据处理Action */
    private IHandleAction<String> mHandleAction;

    @Override
    public void initData() {
        // The key must match the one entry() writes; the value is null when the extra is absent.
        String orderId = getIntent().getStringExtra(SHARE_ENDORSE_ENTRY_PARAM);
        mHandleAction = new RailwayEndorseOrderAction();
        mHandleAction.onHandleParam(mContext, this, orderId);
    }

    @Override
    public BaseListAdapter shareListsAdapter() {
        // Each option row shows typeName with the checked icon in the theme colour or the grey
        // unchecked icon, depending on isChecked.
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
        // The label is railwayPassengers.userName, and the check mark follows
        // railwayPassengers.isChecked, the flag that passengerItemClick flips and
        // showEndorseShareContent tests.
        mPassengerAdapter = new BaseListAdapter<PassengerInfo>(mContext, mPassengerList, R.layout.share_item_share_check) {
            @Override
            public void getView(BaseViewHolder holder, PassengerInfo passengerInfo) {
                SVGTextView passengerTv = (SVGTextView) holder.getView(R.id.check_status);
                passengerTv.setText(passengerInfo.railwayPassengers.userName);
                if (passengerInfo.railwayPassengers.isChecked) {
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
        // Rebuilt on every call from the current check states.
        return showEndorseShareContent(mShareResult);
    }

    @Override
    public void passengerItemClick(int position) {
        // Position indexes mPassengerList, whose order matches the adapter rows.
        mPassengerList.get(position).railwayPassengers.isChecked = !mPassengerList.get(position).railwayPassengers.isChecked;
        mPassengerAdapter.notifyDataSetChanged();
    }

    @Override
    public void shareListItemClick(int position) {
        // Positions 0, 1 and 2 are read by showEndorseShareContent as the ID, ticket-number and
        // amount switches, and all three must exist.
        mShareModelList.get(position).isChecked = !mShareModelList.get(position).isChecked;
        mShareModeAdapter.notifyDataSetChanged();
    }

    @Override
    public IHandleAction handleAction() {
        return mHandleAction;
    }

    @Override
    public String businessId() {
        return "YH_CLXT_DDFX_HCP_YGQ_LINK";
    }

    @Override
    public void notifyResult(OrderShareResult result) {
        // The lists are appended to, not cleared. Both adapters must already be built by
        // shareListsAdapter and passengerListsAdapter before this callback arrives.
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

    public static void entry(Context context, String orderId) {
        Bundle bundle = new Bundle();
        // Written under the key that initData reads back with getStringExtra.
        bundle.putSerializable(SHARE_ENDORSE_ENTRY_PARAM, orderId);
        IntentUtils.startActivity(context, RailwayEndorseOrderActivity.class, bundle);
    }

    /**
     * 格式化火车票改签分享内容
     *
     * @param result
     */
    private ShareOrderContentRequest showEndorseShareContent(OrderShareResult result) {
        ShareOrderContentRequest shareResult = new ShareOrderContentRequest();
        final ArrayList<OrderShareResultModel> shareModels = result.orderShareResultModels;
        final StringBuilder contentResultBuilder = new StringBuilder();
        // The text begins with baseModel. Each checked passenger then adds their name and an
        // optional bracketed block, and the optional amount sentence comes last.
        contentResultBuilder.append(result.baseModel);
        // 改签票数(某几位改签)
        int count = 0;
        //被选中的乘客
        ArrayList<TicketInfoBos> ticketInfoHasChecked = new ArrayList<>();

        // Only railwayPassengers.isChecked selects a passenger here. Each selected passenger adds their
        // name, then a 【…】， block holding whichever of ID and ticket number are enabled.
        for (PassengerInfo passengerInfo : result.passengerInfoLists) {
            // A fresh buffer for each passenger keeps one traveller's details from carrying into
            // the next.
            StringBuilder tickeNoAndCardNo = new StringBuilder();//本次用于记录车票号或者证件号的拼接
            if (passengerInfo.railwayPassengers.isChecked) {
                count = count + 1;
                ticketInfoHasChecked.add(passengerInfo.ticketInfos);
                contentResultBuilder.append(passengerInfo.ticketInfos.username);
                //是否有证件信息
                if (shareModels.get(0).isChecked) {
                    // Card type name and number are joined directly, and two trailing spaces
                    // separate them from any ticket number that follows.
                    tickeNoAndCardNo.append(passengerInfo.ticketInfos.cardtypename + passengerInfo.ticketInfos.cardno + "  ");
                }
                //是否要车票号
                if (shareModels.get(1).isChecked) {
                    tickeNoAndCardNo.append("票号" + passengerInfo.ticketInfos.ticketno);
                }
                // When both options are off the buffer stays empty, so only the bare name is
                // written, with no brackets or comma.
                if (StringUtils.isNotEmpty(tickeNoAndCardNo.toString())) {
                    contentResultBuilder.append("【");
                    contentResultBuilder.append(tickeNoAndCardNo);
                    contentResultBuilder.append("】，");
                }
            }
        }
        // 改签金额
        if (shareModels.get(2).isChecked && count != 0) {
            // The order amount is split evenly. For example, typeValue 90 with 3 passengers and 1
            // selected gives 90 / 3 = 30 per passenger, written 改签金额￥30x1, and 100 / 3 gives 33.33. The x-count
            // is added even for a single passenger.
            contentResultBuilder.append("改签金额￥" + new BigDecimal(shareModels.get(2).typeValue).divide(new BigDecimal(result.passengerInfoLists.size()), 2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString());
            contentResultBuilder.append("x" + count);
            contentResultBuilder.append("。");
        }
        // The H5 names come from the ticketInfos.username of the selected passengers and are
        // joined with |. length equals count, so no separator follows the last name: A and C give
        // A|C.
        int length = ticketInfoHasChecked.size();
        StringBuilder passengerName = new StringBuilder();
        for (int j = 0; j < length; j++) {
            passengerName.append(ticketInfoHasChecked.get(j).username);
            if (j != count - 1) {
                passengerName.append("|");
            }
        }
        // Uses orderType=3, with a %d flag for each of the three options and orderDetail fixed at
        // 0.
        final String htmlStr = "orderId=%s&orderType=3&cardNo=%d&ticketNo=%d&ticketPrice=%d&orderDetail=0&passengers=%s";
        // The share text wraps the built content with the app name, the rebooking label and a
        // closing greeting. shareOrderContentParam keeps the bare content.
        shareResult.shareContent = "【" + getString(org.litepal.R.string.app_name) + "】" + "火车票已改签:" + contentResultBuilder.toString() + "祝您旅途愉快！";
        // The flags are passed in option order 0, 1 and 2 to fill cardNo, ticketNo and
        // ticketPrice, each 1 when checked and 0 otherwise.
        shareResult.shareOrderH5Param = String.format(htmlStr, result.orderid, (shareModels.get(0).isChecked ? 1 : 0), (shareModels.get(1).isChecked ? 1 : 0), (shareModels.get(2).isChecked ? 1 : 0), passengerName.toString());
        shareResult.shareOrderContentParam = contentResultBuilder.toString();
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
        // The start and end calls bracket super.onCreate, so the trace covers the inherited
        // creation work.
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(bundle);
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    public void onPause() {
        // Reported before the inherited pause handling.
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        // Opens the resume trace before super.onResume and closes it afterwards.
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    public void onStart() {
        // Uses the simple class name and brackets super.onStart.
        ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        // Reported after the inherited stop handling completes.
        ActivityInfo.stopActivity();
    }
}
