/*
 * Backs a list view of train orders, one row per order, and appends each row's status text,
 * colours and tags from fields of the order. setData replaces the rows, setIncreaseData appends
 * orders whose IDs are not already shown, and clearData empties them; each of these calls
 * notifyDataSetChanged so the list redraws. getView binds one row and then calls getRefaundString
 * for the status text, setBuyStateColor for its colour and showOutTimeTip for the late-night
 * notice. A row tap goes to the listener set with setItemClickListener, and the share button opens
 * one of two share routes.
 */
package com.na517.railway.adapter.train;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.na517.R;
import com.na517.railway.business.response.model.train.TrainOrderList;
import com.na517.railway.utils.TrainOrderHelper;
import com.tools.common.router.RoterUtils;
import com.tools.common.util.DateUtil;
import com.tools.common.util.SpannableStringUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import support.Na517SkinManager;
import support.widget.custom.HollowButton;

/**
 * 订单列表适配器
 */
public class TrainOrderListAdapter extends BaseAdapter {

    /**
     * The single backing list that every data method edits in place. getView reads it by position,
     * so the list must not change between getCount and a bind without a notifyDataSetChanged.
     */
    private List<TrainOrderList> mData = new ArrayList<TrainOrderList>();
    private Context mContext;
    private OnItemClickListener mItemClickListener;

    /**
     * Read only by getRefaundString. When it is 3, the "改签成功" override for IDs containing "G" is
     * skipped and the status name is used.
     */
    private int orderType = 0;

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public TrainOrderListAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Returns 0 for a null or empty list, so the list view asks for no rows.
        if (mData == null || mData.size() <= 0) {
            return 0;
        }
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        if (mData == null || mData.size() <= 0) {
            return null;
        }
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Built once in the constructor from the given context and reused for every row inflated in
     * getView.
     */
    private final LayoutInflater mLayoutInflater;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Inflated with no parent. The holder is kept in the view's tag, so a recycled row
            // skips the findViewById calls.
            convertView = mLayoutInflater.inflate(R.layout.train_item_order_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final TrainOrderList orderInfo = mData.get(position);
        // Produces the station pair as "from-arrive " followed by "code-type" in grey
        // (color_999999). For example, stations A and B with code X1 and type T give "A-B X1-T"
        // with only "X1-T" greyed.
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(orderInfo.fromStation + "-" + orderInfo.arriveStation + " ");
        stringBuilder.append(SpannableStringUtils.setTextColor(orderInfo.trainCode + "-" + orderInfo.trainType, mContext.getResources().getColor(R.color.color_999999)));
        holder.trainStation.setText(stringBuilder);
        holder.orderCheckDate.setText(orderInfo.fromTime);

        // Both branches set visibility, because a recycled row may still show this label from an
        // earlier order.
        if (orderInfo.orderID.contains("G")) {
            holder.tvIsrefund.setVisibility(View.VISIBLE);
        } else {
            holder.tvIsrefund.setVisibility(View.GONE);
        }

        // A new listener is made on each bind so that it captures this row's order and position,
        // not those of the order the recycled view last showed.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, TrainOrderListAdapter.class);
                if (mItemClickListener != null) {
                    mItemClickListener.onClick(orderInfo, position);
                }
            }
        });
        holder.tvPassengerName.setText(orderInfo.passengerName);
        holder.tvOrderType.setText(getRefaundString(orderInfo));
        // 订单标签显示
        if (orderInfo.paperReceiver == null || orderInfo.paperReceiver.isEmpty()) {
            holder.tvOrderTips.setVisibility(View.GONE);
            holder.tvOrderBackTips.setVisibility(View.GONE);
            holder.tvOrderTips.setText("");
            holder.tvOrderBackTips.setText("");
        } else {
            // Matches by substring. A paperReceiver that contains both "有改签" and "有退票" shows both
            // tags, one with only "有改签" shows just the first, and text with neither hides both.
            if (orderInfo.paperReceiver.contains("有改签") && orderInfo.paperReceiver.contains("有退票")) {
                holder.tvOrderTips.setVisibility(View.VISIBLE);
                holder.tvOrderTips.setText("有改签");
                holder.tvOrderBackTips.setVisibility(View.VISIBLE);
                holder.tvOrderBackTips.setText("有退票");
            } else if (orderInfo.paperReceiver.contains("有改签") && !orderInfo.paperReceiver.contains("有退票")) {
                holder.tvOrderTips.setVisibility(View.VISIBLE);
                holder.tvOrderTips.setText("有改签");
                holder.tvOrderBackTips.setVisibility(View.GONE);
                holder.tvOrderBackTips.setText("");

            } else if (orderInfo.paperReceiver.contains("有退票") && !orderInfo.paperReceiver.contains("有改签")) {
                holder.tvOrderBackTips.setVisibility(View.VISIBLE);
                holder.tvOrderBackTips.setText("有退票");
                holder.tvOrderTips.setVisibility(View.GONE);
                holder.tvOrderTips.setText("");
            } else {
                holder.tvOrderTips.setVisibility(View.GONE);
                holder.tvOrderTips.setText("");
                holder.tvOrderBackTips.setVisibility(View.GONE);
                holder.tvOrderBackTips.setText("");
            }
        }

        // The share button appears only when TrainOrderHelper.checkCanShare accepts the status and
        // refund ID. Its click listener is attached only in the visible case.
        if (!TrainOrderHelper.checkCanShare(orderInfo.status, orderInfo.refundOrderID)) {
            holder.tvshare.setVisibility(View.GONE);
        } else {
            holder.tvshare.setVisibility(View.VISIBLE);
            holder.tvshare.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, TrainOrderListAdapter.class);
                    // A non-empty refund ID sends both IDs joined by "|", for example "O1|R1" for
                    // order O1 and refund R1. Otherwise only the order ID is shared.
                    if (orderInfo.refundOrderID != null && !orderInfo.refundOrderID.isEmpty()) {//退单
                        RoterUtils.shareRailwayRefundOrder(mContext, orderInfo.orderID + "|" + orderInfo.refundOrderID);
                    } else {
                        RoterUtils.shareRailwayOrder(mContext, orderInfo.orderID);
                    }
                }
            });
        }
        // Runs after tvOrderType has received its text, and colours it from the refund ID and the
        // status.
        setBuyStateColor(orderInfo.orderID, orderInfo.refundOrderID, holder, orderInfo.status);
        showOutTimeTip(holder, orderInfo.status);
        return convertView;
    }

    /**
     * Chooses the status text. An order ID containing "G" with a status from the first case list,
     * and orderType not 3, gives "改签成功". Otherwise status 51 gives "占座中" and any other status uses
     * statusName. For example, a "G" ID with status 51 is not in the list, so it falls through to
     * "占座中".
     */
    public String getRefaundString(TrainOrderList orderList) {
        if (orderList.orderID.contains("G") && orderType != 3) {
            switch (orderList.status) {
                case 7:
                case 14:
                case 6:
                case 23:
                case 3:
                case 4:
                case 8:
                case 9:
                case 10:
                    return "改签成功";
                default:
                    break;
            }
        }
        return orderList.status == 51 ? "占座中" : orderList.statusName;
    }

    /**
     * Colours tvOrderType from one of two status tables, picked by whether refundOrderID is
     * non-empty. The same status can map differently: 5 is orange (ff9133) with a refund ID but
     * red (ff5656) without one.
     */
    public void setBuyStateColor(String orderID, String refundOrderID, ViewHolder viewHolder, int status) {
        // The refund table. Statuses 3, 6, 8 and 52 are red, 4 uses the skin colour
        // general_prompt_font, and unlisted statuses are grey.
        if (refundOrderID != null && !refundOrderID.isEmpty()) {
            switch (status) {
                case 6:
                    viewHolder.tvOrderType.setTextColor(mContext.getResources().getColor(R.color.color_ff5656));
                    break;
                case 3:
                case 8:
                case 52:
                    viewHolder.tvOrderType.setTextColor(mContext.getResources().getColor(R.color.color_ff5656));
                    break;
                case 1:
                case 2:
                case 5:
                case 51:
                case 53:
                case 56:
                    viewHolder.tvOrderType.setTextColor(mContext.getResources().getColor(R.color.color_ff9133));
                    break;
                case 4:
                    viewHolder.tvOrderType.setTextColor(Na517SkinManager.getColorArgbByContext(mContext,R.color.general_prompt_font));
                    break;
                default:
                    viewHolder.tvOrderType.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                    break;
            }
        } else {
            // The table for orders with no refund ID. Every branch, including the grey default,
            // sets a colour, so a recycled row never keeps the previous colour.
            switch (status) {
                case 11:
                case 8:
                case 6:
                case 23:
                case 14:
                case 3:
                case 4:
                case 7:
                case 9:
                    viewHolder.tvOrderType.setTextColor(Na517SkinManager.getColorArgbByContext(mContext,R.color.general_prompt_font));
                    break;
                case 25:
                case 18:
                case 5:
                case 10:
                case 52:
                    viewHolder.tvOrderType.setTextColor(mContext.getResources().getColor(R.color.color_ff5656));
                    break;
                case 1:
                case 2:
                case 16:
                case 24:
                case 51:
                case 53:
                case 56:
                    viewHolder.tvOrderType.setTextColor(mContext.getResources().getColor(R.color.color_ff9133));
                    break;
                default:
                    viewHolder.tvOrderType.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                    break;
            }
        }
    }

    /**
     * 显示出票超时提示
     */
    private void showOutTimeTip(ViewHolder holder, int status) {
        // Only statuses 2 and 56 can show the notice. Every other status hides it and returns
        // early.
        if (status != 2 && status != 56) {
            holder.tvOrderOutServiceTimeTip.setVisibility(View.GONE);
            return;
        }

        // 如果时间在22：10到06：10之间，则不能出票
        Date date = DateUtil.getDate(System.currentTimeMillis());
        // Hour and minute come from the device's default calendar and time zone.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minutes = calendar.get(Calendar.MINUTE);
        boolean isOutServiceTime = false;
        // A time counts as out of service when the hour is 23 or 0–5, or at 22:11–22:59, or at
        // 06:00–06:09. For example, 22:30 qualifies through the second test, and 22:10 exactly
        // does not.
        if (hour > 22 || hour < 6) {
            // hour > 22 || hour < 6
            isOutServiceTime = true;
        } else if (hour == 22 && minutes > 10) {
            // hour = 22 minutes > 10
            isOutServiceTime = true;
        } else if (hour == 6 && minutes < 10) {
            // hour = 06 minutes < 10
            isOutServiceTime = true;
        }

        if (isOutServiceTime) {
            // Only hour 23 fills in a date, the next day formatted as "MM月dd日" after adding
            // 86400000 ms. The other out-of-service times pass an empty string into the same
            // resource string.
            if (hour > 22) {
                date.setTime(date.getTime() + 86400000); // 出票日期+1天
                holder.tvOrderOutServiceTimeTip.setText(mContext.getString(R.string.train_order_hold_out_service_time, DateUtil.formatDate(date, "MM月dd日")));
            } else {
                holder.tvOrderOutServiceTimeTip.setText(mContext.getString(R.string.train_order_hold_out_service_time, ""));
            }
            holder.tvOrderOutServiceTimeTip.setVisibility(View.VISIBLE);
        } else {
            holder.tvOrderOutServiceTimeTip.setVisibility(View.GONE);
        }
    }

    /**
     * Appends only orders whose orderID is not already present, compared without regard to case,
     * so "ab1" is skipped when "AB1" is shown. Because the inner loop scans mData as it grows, a
     * repeat within the same incoming batch is also skipped. A null argument does nothing and does
     * not refresh.
     */
    public void setIncreaseData(List<TrainOrderList> orderInfoList) {
        if (orderInfoList != null) {
            boolean isHas = false;
            for (TrainOrderList order : orderInfoList) {
                isHas = false;
                // A linear scan per incoming order, so the cost grows with the shown count times
                // the batch size.
                for (TrainOrderList orderInfo : mData) {
                    if (orderInfo.orderID.equalsIgnoreCase(order.orderID)) {
                        isHas = true;
                        break;
                    }
                }
                if (!isHas) {
                    mData.add(order);
                }
            }

            notifyDataSetChanged();
        }
    }

    /**
     * Replaces the contents of mData rather than keeping the caller's list, so later changes to
     * that list do not reach the adapter. A null argument leaves the rows as they are.
     */
    public void setData(List<TrainOrderList> orderInfoList) {
        if (orderInfoList != null) {
            mData.clear();
            mData.addAll(orderInfoList);
            notifyDataSetChanged();
        }
    }

    /**
     * Empties the rows and redraws. Unlike setData, it takes no argument and always refreshes.
     */
    public void clearData() {
        mData.clear();
        notifyDataSetChanged();
    }


    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    /**
     * Receives the tapped row's TrainOrderList and its position from getView's row click listener.
     */
    public interface OnItemClickListener<T> {
        void onClick(T item, int position);
    }

    /**
     * Holds the row's views, found once per inflated row and then reused through the view tag.
     */
    static class ViewHolder {
        TextView trainStation;
        TextView orderCheckDate;

        FrameLayout tvshare;

        TextView tvPassengerName;

        TextView tvOrderType;

        TextView tvOrderOutServiceTimeTip;

        TextView tvIsrefund;

        HollowButton tvOrderTips;
        HollowButton tvOrderBackTips;


        public ViewHolder() {
        }

        /**
         * All nine IDs must exist in train_item_order_list. getView calls methods on each field
         * without checking for null.
         */
        public ViewHolder(View itemView) {
            trainStation = (TextView) itemView.findViewById(R.id.tv_order_train_arrive_stop_station);
            orderCheckDate = (TextView) itemView.findViewById(R.id.tv_order_date);
            tvshare = (FrameLayout) itemView.findViewById(R.id.fl_share_container);
            tvPassengerName = (TextView) itemView.findViewById(R.id.tv_order_list_train_passenger);
            tvOrderType = (TextView) itemView.findViewById(R.id.tv_order_list_train_type);
            tvOrderOutServiceTimeTip = (TextView) itemView.findViewById(R.id.tv_order_list_out_service_tip);
            tvOrderTips = (HollowButton) itemView.findViewById(R.id.tv_order_list_train_type_tips);
            tvOrderBackTips = (HollowButton) itemView.findViewById(R.id.tv_order_list_train_type_back_tips);
            tvIsrefund = (TextView) itemView.findViewById(R.id.tv_order_refund_title);
        }

    }
}
