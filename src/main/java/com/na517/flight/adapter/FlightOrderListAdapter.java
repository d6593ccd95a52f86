/*
 * Binds a list of flight ticket orders to rows. An order that carries returnOrderInfo gets a
 * two-half round-trip layout; any other order gets a one-way layout. getView picks the view type,
 * inflates or reuses a row with its holder, and hands binding to setNormalItemData or
 * setRoundItemData. The round binder reuses the one-way binder for the outbound half and fills the
 * Back views from returnOrderInfo. Each half's share button is shown by setShareVisibility, and a
 * click goes through share, which routes by order state and ticket type to a share page or a
 * detail screen; taps on the round halves go to the FlightOrderListener.
 */
package com.na517.flight.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.na517.flight.model.FlightAccountInfo;
import com.na517.flight.share.FlightEndroseOrderActivity;
import com.na517.flight.activity.FlightForwardOrderActivity;
import com.na517.flight.activity.FlightRefundOrderActivity;
import com.lanvedor.business.response.model.MQueryOrderResult;
import com.na517.flight.data.res.MTicketOrderInfoVo;
import com.na517.flight.R;
import com.tools.common.util.Na517ImageLoader;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.widget.Na517ImageView;
import com.tools.share.activity.BusinessShareOrderActivity;
import com.tools.share.business.BusinessTempleteIdConfig;
import com.tools.share.model.InQueryOrderShareParam;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class FlightOrderListAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<MTicketOrderInfoVo> mInfos;
    private LayoutInflater mInflater;
    private FlightOrderListener mFlightOrderListener;
    /**
     * When true, setShareVisibility hides every share button in the list, whatever the order
     * state.
     */
    private boolean    isShowOrderShare;
    //机票默认的条目样式
    public static final int DEFAULT_ITEM_TYPE = 0;
    //机票往返的条目样式
    public static final int ROUND_ITEM_TYPE = 1;

    /**
     * The list is kept by reference, not copied, so changes the caller makes to it appear after
     * notifyDataSetChanged. isShow fills isShowOrderShare.
     */
    public FlightOrderListAdapter(Context context, ArrayList<MTicketOrderInfoVo> infos,boolean isShow) {
        mInfos = infos;
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        isShowOrderShare = isShow;
    }

    @Override
    public int getCount() {
        return mInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return mInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 1 (ROUND_ITEM_TYPE) when the order has a returnOrderInfo and 0
        // (DEFAULT_ITEM_TYPE) otherwise; a null list or a negative position also gives 0. getView
        // calls this to pick both the layout and the holder.
        int itemViewType = 0;
        if (mInfos == null || position < 0 || mInfos.size() < position) {
            itemViewType = 0;
        } else {
            MTicketOrderInfoVo queryOrderResult = mInfos.get(position);
            if (queryOrderResult.returnOrderInfo != null)              //如果机票订单中存在返程信息则为机票往返条目样式
                itemViewType = 1;
        }
        return itemViewType;
    }

    @Override
    public int getViewTypeCount() {
        // Two types give ListView a separate recycle pool per layout, so the convertView passed to
        // getView always matches the type of its position, and the holder casts below are valid.
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final MTicketOrderInfoVo queryOrderResult = mInfos.get(position);
        // flag is true for a round-trip row; from here on holder1 is set only for round rows and
        // holder only for one-way rows.
        boolean flag = (getItemViewType(position) == 1);
        RoundViewHolder holder1 = null;
        ViewHolder holder =null;
        if (convertView == null) {
            if (flag) {
                holder1 = new RoundViewHolder();
                // With a null root, the layout_* attributes on the layout's own root are not
                // applied; the class-level InflateParams suppression covers these calls.
                convertView =  mInflater.inflate(R.layout.flight_order_list_round_item, null);
                initRoundHolder(convertView,holder1);
                convertView.setTag(holder1);
            } else {
                holder = new ViewHolder();
                convertView =mInflater.inflate(R.layout.flight_order_list_item, null);
                initNormalHolder(convertView,holder);
                convertView.setTag(holder);
            }
        }else {
            if (flag) {
                // A reused row already carries the holder that was attached when the row was first
                // inflated.
                holder1 = (RoundViewHolder) convertView.getTag();
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
        }
        // tickettype 1 reads as 往返机票 on a round row and 国内机票 on a one-way row. Type 2 reads as
        // 国际机票 on either kind of row, and any other value leaves the label empty.
        String tickeType = "";
        // 机票订单(1国内， 2国际)  在这里区分国内国际在条目中显示
        if (queryOrderResult.tickettype == 1) {
            tickeType = flag ? "往返机票":"国内机票";
        } else if (queryOrderResult.tickettype == 2) {
            tickeType = "国际机票";
        }
        if (flag) {
            setRoundItemData(queryOrderResult,holder1,tickeType);
        }else {
            setNormalItemData(queryOrderResult,holder,tickeType);
        }
        return convertView;
    }

    /**
     * Looks up every view of the round layout, including the inherited outbound fields, because
     * this path does not call initNormalHolder.
     */
    private void initRoundHolder(View convertView,RoundViewHolder holder1){
        holder1.mGoingRl = (RelativeLayout) convertView.findViewById(R.id.rl_going);
        holder1.mReturnRl = (RelativeLayout) convertView.findViewById(R.id.rl_return);
        holder1.mTvTicketType = (TextView) convertView.findViewById(R.id.tv_tiketType);
        holder1.mTvOrderStatus = (TextView) convertView.findViewById(R.id.tv_orderstatus);
        holder1.mTvFlightTime = (TextView) convertView.findViewById(R.id.tv_flight_time);
        holder1.mTvFlightPlace = (TextView) convertView.findViewById(R.id.tv_flight_place);
        holder1.mTvOrderPrice = (TextView) convertView.findViewById(R.id.tv_orderprice);
        holder1.mTvPassengerName = (TextView) convertView.findViewById(R.id.tv_passengername);
        holder1.mTvFlightDate = (TextView) convertView.findViewById(R.id.tv_flightdate);
        holder1.mTvCarrierAndFlightNo = (TextView) convertView.findViewById(R.id.tv_carrierandflightno);
        holder1.mTvTheSecondDayLog = (TextView) convertView.findViewById(R.id.tv_theseconddaylog);
        holder1.mTvShareOrder = (TextView) convertView.findViewById(com.na517.car.R.id.tv_share_order);
        holder1.mAirlinePicture = (Na517ImageView) convertView.findViewById(R.id.niv_order_list_airline_picture);

        holder1.mTvOrderStatusBack = (TextView) convertView.findViewById(R.id.tv_orderstatus_back);
        holder1.mTvFlightTimeBack = (TextView) convertView.findViewById(R.id.tv_flight_time_back);
        holder1.mTvFlightPlaceBack = (TextView) convertView.findViewById(R.id.tv_flight_place_back);
        holder1.mTvOrderPriceBack = (TextView) convertView.findViewById(R.id.tv_orderprice_back);
        holder1.mTvPassengerNameBack = (TextView) convertView.findViewById(R.id.tv_passengername_back);
        holder1.mTvFlightDateBack = (TextView) convertView.findViewById(R.id.tv_flightdate_back);
        holder1.mTvCarrierAndFlightNoBack = (TextView) convertView.findViewById(R.id.tv_carrierandflightno_back);
        holder1.mTvTheSecondDayLogBack = (TextView) convertView.findViewById(R.id.tv_theseconddaylog_back);
        holder1.mTvShareOrderBack = (TextView) convertView.findViewById(R.id.tv_share_order_back);
        holder1.mAirlinePictureBack = (Na517ImageView) convertView.findViewById(R.id.niv_order_list_airline_picture_back);
    }

    /**
     * Fills the one-way holder; the share button id comes from the com.na517.car R class.
     */
    private void initNormalHolder(View convertView,ViewHolder holder){
        holder.mTvTicketType = (TextView) convertView.findViewById(R.id.tv_tiketType);
        holder.mTvOrderStatus = (TextView) convertView.findViewById(R.id.tv_orderstatus);
        holder.mTvFlightTime = (TextView) convertView.findViewById(R.id.tv_flight_time);
        holder.mTvFlightPlace = (TextView) convertView.findViewById(R.id.tv_flight_place);
        holder.mTvOrderPrice = (TextView) convertView.findViewById(R.id.tv_orderprice);
        holder.mTvPassengerName = (TextView) convertView.findViewById(R.id.tv_passengername);
        holder.mTvFlightDate = (TextView) convertView.findViewById(R.id.tv_flightdate);
        holder.mTvCarrierAndFlightNo = (TextView) convertView.findViewById(R.id.tv_carrierandflightno);
        holder.mTvTheSecondDayLog = (TextView) convertView.findViewById(R.id.tv_theseconddaylog);
        holder.mTvShareOrder = (TextView) convertView.findViewById(com.na517.car.R.id.tv_share_order);
        holder.mAirlinePicture = (Na517ImageView) convertView.findViewById(R.id.niv_order_list_airline_picture);
    }

    /**
     * Listeners are set again on every bind, so a reused row reports the order now at its position
     * rather than the one it first showed. A null mFlightOrderListener makes both taps do nothing.
     */
    private void setRoundItemData(final MTicketOrderInfoVo queryOrderResult, RoundViewHolder holder1, String tickeType){
        holder1.mGoingRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, FlightOrderListAdapter.class);
                if (mFlightOrderListener != null) {
                    mFlightOrderListener.goToTravel(queryOrderResult);
                }
            }
        });
        holder1.mReturnRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, FlightOrderListAdapter.class);
                if (mFlightOrderListener != null)
                    mFlightOrderListener.comeBack(queryOrderResult);
            }
        });
        // The outbound half binds like a one-way row.
        setNormalItemData(queryOrderResult, holder1, tickeType);

        // The return half reads its state, times, cities, price, passengers, image and carrier
        // from returnOrderInfo, which getItemViewType has already found non-null for this row.
        @SuppressWarnings("deprecation")
        int colorBack = MQueryOrderResult.getListOrderStatusColor(holder1.mTvTicketType.getContext(), queryOrderResult.returnOrderInfo.orderState);
        holder1.mTvOrderStatusBack.setText(queryOrderResult.returnOrderInfo.orderStateName);
        holder1.mTvOrderStatusBack.setTextColor(colorBack);

        holder1.mTvFlightTimeBack.setText(StringUtils.setTimeStr(queryOrderResult.returnOrderInfo.firstDeptTime, queryOrderResult.returnOrderInfo.firstArrTime));
        // Both arguments are the departure time, so the date shown is the departure date; the
        // next-day marker below compares departure with arrival.
        holder1.mTvFlightDateBack.setText(StringUtils.setDateStr(queryOrderResult.returnOrderInfo.firstDeptTime, queryOrderResult.returnOrderInfo.firstDeptTime));
        setSecondDayLog(holder1.mTvTheSecondDayLogBack, queryOrderResult.returnOrderInfo.firstDeptTime, queryOrderResult.returnOrderInfo.firstArrTime);

        holder1.mTvFlightPlaceBack.setText(queryOrderResult.returnOrderInfo.firstDeptCityCh + "—" +queryOrderResult.returnOrderInfo.firstArrCityCh);
        holder1.mTvOrderPriceBack.setText("¥ " +queryOrderResult.returnOrderInfo.tradeMoney);
        holder1.mTvPassengerNameBack.setText("乘机人："+queryOrderResult.returnOrderInfo.passengers);

        // The return half takes its logo from firstShippingCompanyImage and the outbound half from
        // airlinePicture. A null or empty value hides the image with GONE.
        if (!TextUtils.isEmpty(queryOrderResult.returnOrderInfo.firstShippingCompanyImage)) {
            holder1.mAirlinePictureBack.setVisibility(View.VISIBLE);
            Na517ImageLoader.load(holder1.mAirlinePictureBack, queryOrderResult.returnOrderInfo.firstShippingCompanyImage);
        }else {
            holder1.mAirlinePictureBack.setVisibility(View.GONE);
        }
        holder1.mTvCarrierAndFlightNoBack.setText(queryOrderResult.returnOrderInfo.firstCarrierName + queryOrderResult.returnOrderInfo.firstFlightNo);

        // Checked against the return leg's own orderState. It can differ from the outbound state,
        // so each half shows or hides its button independently.
        setShareVisibility(holder1.mTvShareOrderBack, queryOrderResult.returnOrderInfo.orderState);

        holder1.mTvShareOrderBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, FlightOrderListAdapter.class);
                backShare(queryOrderResult);
            }
        });
    }

    /**
     * Also binds the outbound half of a round row, because RoundViewHolder extends ViewHolder.
     * tickeType is worked out in getView.
     */
    private void setNormalItemData(final MTicketOrderInfoVo queryOrderResult, ViewHolder holder,String tickeType){
        holder.mTvTicketType.setText(tickeType);
        @SuppressWarnings("deprecation")
        int color = MQueryOrderResult.getListOrderStatusColor(holder.mTvTicketType.getContext(), queryOrderResult.orderstate);
        holder.mTvOrderStatus.setText(queryOrderResult.orderstatename);
        holder.mTvOrderStatus.setTextColor(color);

        holder.mTvFlightTime.setText(StringUtils.setTimeStr(queryOrderResult.firstdepttime,queryOrderResult.firstarrtime));
        holder.mTvFlightDate.setText(StringUtils.setDateStr(queryOrderResult.firstdepttime,queryOrderResult.firstdepttime));
        setSecondDayLog(holder.mTvTheSecondDayLog, queryOrderResult.firstdepttime, queryOrderResult.firstarrtime);

        holder.mTvFlightPlace.setText(queryOrderResult.firstdeptcitych + "—" +queryOrderResult.firstarrcitych);
        holder.mTvOrderPrice.setText("¥ " + queryOrderResult.trademoney);
        holder.mTvPassengerName.setText("乘机人："+queryOrderResult.passengers);

        if (!TextUtils.isEmpty(queryOrderResult.airlinePicture)) {
            holder.mAirlinePicture.setVisibility(View.VISIBLE);
            Na517ImageLoader.load(holder.mAirlinePicture, queryOrderResult.airlinePicture);
        }else {
            holder.mAirlinePicture.setVisibility(View.GONE);
        }
        holder.mTvCarrierAndFlightNo.setText(queryOrderResult.firstCarrierName +queryOrderResult.firstFlightNo);

        setShareVisibility(holder.mTvShareOrder, queryOrderResult.orderstate);

        // Set on each bind, so the button shares whichever order is bound to this row now.
        holder.mTvShareOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, FlightOrderListAdapter.class);
                normalShare(queryOrderResult);
            }
        });
    }

    /**
     * The next-day marker compares departure with arrival and shows only when that result contains
     * "一". INVISIBLE rather than GONE keeps the marker's space, so the row layout does not shift
     * between rows.
     */
    private void setSecondDayLog(TextView secondDayLog, String deptTime, String arrTime) {
        if (StringUtils.setDateStr(deptTime, arrTime).contains("一")) {
            secondDayLog.setVisibility(View.VISIBLE);
        } else {
            secondDayLog.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * These five states are exactly the cases handled in share. Keep both lists in step, or a
     * visible share button would do nothing on click. The two hiding rules run after the state
     * check so they override it. With isShowOrderShare true, or a package name containing "slelf",
     * the button is always hidden.
     */
    private void setShareVisibility(TextView shareView, int orderState) {
        if (orderState == 1 || orderState == 3 || orderState == 7 || orderState == 14 || orderState == 23) {
            shareView.setVisibility(View.VISIBLE);
        } else {
            shareView.setVisibility(View.GONE);
        }

        if (isShowOrderShare) {
            shareView.setVisibility(View.GONE);
        }
        if (PackageUtils.getPackageName(mContext).contains("slelf")) {
            shareView.setVisibility(View.GONE);
        }
    }

    /**
     * Shares the outbound order.
     */
    private void normalShare(MTicketOrderInfoVo queryOrderResult){
        share(queryOrderResult.orderid, queryOrderResult.orderstate, queryOrderResult.tickettype);
    }

    /**
     * Uses returnOrderInfo's own id, state and ticket type, so the route taken in share can differ
     * from the outbound one.
     */
    private void backShare(MTicketOrderInfoVo queryOrderResult){
        share(queryOrderResult.returnOrderInfo.orderId, queryOrderResult.returnOrderInfo.orderState,
                queryOrderResult.returnOrderInfo.ticketType);
    }

    /**
     * Picks the share route from the order state. States other than 1, 3, 7, 14 and 23 fall
     * through and do nothing.
     */
    private void share(String orderId, int orderState, int ticketType){
        // Company, staff and user numbers come from the current account. Only the branches that
        // open BusinessShareOrderActivity use this param.
        InQueryOrderShareParam queryOrderShareParam = new InQueryOrderShareParam();
        queryOrderShareParam.companyNO = FlightAccountInfo.getAccountInfo().companyNo;
        queryOrderShareParam.staffNO = FlightAccountInfo.getAccountInfo().staffId;
        queryOrderShareParam.userNO = FlightAccountInfo.getAccountInfo().userNo;
        queryOrderShareParam.dataId = orderId;

        switch(orderState){
            // Opens the share page even if ticketType is neither 1 nor 2; templateId is only set
            // for those two types.
            case 1:
                //待支付 分享
                if (ticketType == 1) {
                    MobclickAgent.onEvent(mContext, "DDGL_JPDD_DZFLB_FXAN");
                    queryOrderShareParam.templateId = BusinessTempleteIdConfig.FLIGHT_UNPAY_TEMPLETE_ID;
                }else if(ticketType == 2){
                    // International unpaid orders set their template but log no analytics event.
                    queryOrderShareParam.templateId = "YH_CLXT_DDFX_GJJP_DZF_LINK";
                }
                BusinessShareOrderActivity.entryShareOrder(mContext, queryOrderShareParam);

                break;
            // Cases 3 and 7 take one route. Domestic (1) opens the order detail screen to share
            // from there, international (2) opens the share page with its own template, and any
            // other ticket type does nothing.
            case 3:
            case 7:
                //国内机票进入详情分享，国际机票直接分享
                if (ticketType == 1) {
                    MobclickAgent.onEvent(mContext, "DDGL_JPDD_YCDLB_FXAN");
                    FlightForwardOrderActivity.entry(mContext, orderId);
                }else if(ticketType == 2){
                    MobclickAgent.onEvent(mContext, "DDGL_GJJP_YCPLB_FXAN");
                    queryOrderShareParam.templateId = "YH_CLXT_DDFX_GJJP_YCP_LINK";
                    BusinessShareOrderActivity.entryShareOrder(mContext, queryOrderShareParam);
                }
                break;
            // Cases 14 and 23 open the refund or change detail screen whatever the ticket type.
            case 14:
                MobclickAgent.onEvent(mContext,"DDGL_JPDD_TPWCLB_FXAN");
                //退票完成 进入 退订详情分享
                FlightRefundOrderActivity.entry(mContext, orderId);
                break;
            case 23:
                MobclickAgent.onEvent(mContext,"DDGL_JPDD_GQCGLB_FXAN");
                //改签成功 进入 改签详情分享
                FlightEndroseOrderActivity.entry(mContext, orderId);
                break;
        }
    }

    /**
     * Without a listener, taps on the halves of round rows are ignored.
     */
    public void setFlightOrderListener(FlightOrderListener l) {
        mFlightOrderListener = l;
    }

    /**
     * Holds a one-way row's views, looked up once per inflated row so that rebinding skips
     * findViewById.
     */
    public class ViewHolder {
        TextView mTvTicketType;
        TextView mTvOrderStatus;
        TextView mTvFlightTime;
        TextView mTvFlightPlace;
        TextView mTvOrderPrice;
        TextView mTvPassengerName;
        TextView mTvFlightDate;
        TextView mTvCarrierAndFlightNo;
        TextView mTvTheSecondDayLog;
        TextView mTvShareOrder;
        Na517ImageView mAirlinePicture;
    }

    /**
     * The inherited fields hold the outbound half, the ...Back fields the return half.
     */
    public class RoundViewHolder extends ViewHolder {
        RelativeLayout mGoingRl;
        RelativeLayout mReturnRl;

        TextView mTvOrderStatusBack;
        TextView mTvFlightTimeBack;
        TextView mTvFlightPlaceBack;
        TextView mTvOrderPriceBack;
        TextView mTvPassengerNameBack;
        TextView mTvFlightDateBack;
        TextView mTvCarrierAndFlightNoBack;
        TextView mTvTheSecondDayLogBack;
        TextView mTvShareOrderBack;
        Na517ImageView mAirlinePictureBack;
    }

    /**
     * goToTravel is called for a tap on the outbound half of a round row and comeBack for the
     * return half; one-way rows call neither.
     */
    public interface FlightOrderListener {
        void goToTravel(MTicketOrderInfoVo info);

        void comeBack(MTicketOrderInfoVo info);
    }
}
