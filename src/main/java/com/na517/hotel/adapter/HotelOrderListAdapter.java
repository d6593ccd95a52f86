/*
 * Lists hotel orders in a ListView adapter, one row per HotelOrderListRes, and reuses row views
 * through a ViewHolder kept in the view's tag. Each bind fills the hotel name, stay dates, nights
 * and rooms, price and address. It then maps OrderStatus to a status label and color, shows the
 * share button only for confirmed orders, and shows the refund badge when RefundStatus is 1. For
 * confirmed orders, overTwoOClockInTheAfternoon compares the checkout date with the current time
 * and switches the label to 已成交. setData and clearData change the backing list in place and
 * refresh the view.
 */
package com.na517.hotel.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.na517.R;
import com.na517.hotel.data.bean.HotelOrderListRes;
import com.na517.hotel.model.AccountInfo;
import com.tools.common.util.DateUtil;
import com.tools.common.util.StringUtils;
import com.tools.share.activity.BusinessShareOrderActivity;
import com.tools.share.model.InQueryOrderShareParam;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import support.Na517SkinManager;
import support.widget.custom.SkinShapeTextView;

/**
 * Description: 酒店订单列表适配器
 */
public class HotelOrderListAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Starts empty so the adapter works with a null constructor argument. A non-null argument
     * replaces it, so setData and clearData then clear and refill the caller's own list.
     */
    private List<HotelOrderListRes> mData = new ArrayList<>();
    /**
     * Parses the full check-in and check-out timestamps when counting the nights of a stay.
     */
    private SimpleDateFormat mSimpleDateFormat;
    private final LayoutInflater mLayoutInflater;
    private final int mPrimaryAuxiliaryColor;
    private final int mOrdinaryPromptColor;
    private final int mGrayColor;

    public HotelOrderListAdapter(Context context, List<HotelOrderListRes> data) {
        mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        mContext = context;
        if (null != data) {
            mData = data;
        }
        mLayoutInflater = LayoutInflater.from(context);
        // The status colors are resolved once here and reused for every row.
        mPrimaryAuxiliaryColor = Na517SkinManager.getColorArgbByContext(context,R.color.primary_auxiliary_color);
        mOrdinaryPromptColor = Na517SkinManager.getColorArgbByContext(context,R.color.ordinary_prompt);
        mGrayColor = mContext.getResources().getColor(R.color.color_999999);
    }

    @Override
    public int getCount() {
        return (null == mData) ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // The order is read before the view is reused, so the click listener below captures this
        // row's order.
        final HotelOrderListRes hotelOrderListRes = mData.get(position);

        if (null == convertView) {
            convertView = mLayoutInflater.inflate(R.layout.hotel_item_order_list, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.hotelName.setText(hotelOrderListRes.HotelName);
        viewHolder.orderCheckDate.setText(String.format(Locale.CHINA, "%s 至 %s",
                hotelOrderListRes.getCheckInDate(0, 11), hotelOrderListRes.getCheckOutDate(0, 11)));
        int differentDays = 0;
        try {
            // If either date fails to parse, the count stays 0 and the row shows 0晚.
            differentDays = DateUtil.differentDays(mSimpleDateFormat.parse(hotelOrderListRes.CheckInDate),
                    mSimpleDateFormat.parse(hotelOrderListRes.CheckOutDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        viewHolder.orderCheckLength.setText(String.format(Locale.CHINA, "%s晚/%s间", differentDays, hotelOrderListRes.OrderRoomsCount));
        viewHolder.hotelPrice.setText(String.format(Locale.CHINA, "¥%s", StringUtils.formatMoneyUnnecessary(String.valueOf(hotelOrderListRes.OrderTotalFee))));
        viewHolder.hotelAddress.setText(hotelOrderListRes.HotelAddress);
        // Hidden first on every bind because row views are recycled; only the confirmed statuses 5
        // to 7 turn it back on. A status with no case below sets neither text nor color on
        // orderState.
        viewHolder.shareOrderTv.setVisibility(View.GONE);
        switch (hotelOrderListRes.OrderStatus) {
            case 2:
                // 待支付、超标待个人支付
                viewHolder.orderState.setTextColor(mPrimaryAuxiliaryColor);
                if (hotelOrderListRes.companyPayStatus == 2)
                    viewHolder.orderState.setText("超标待个人支付");
                else
                    viewHolder.orderState.setText("待支付");

                if (!TextUtils.isEmpty(hotelOrderListRes.OrderFlag)) {
                    // The review flag overrides both payment labels, for example OrderFlag "00010"
                    // has length 5 and '1' at index 3, so the row reads 待审核.
                    if (hotelOrderListRes.OrderFlag.length() > 4 && hotelOrderListRes.OrderFlag.charAt(3) == '1') {
                        viewHolder.orderState.setTextColor(mPrimaryAuxiliaryColor);
                        viewHolder.orderState.setText("待审核");
                    }
                }
                break;
            case 3:
                // 已取消
                viewHolder.orderState.setTextColor(mGrayColor);
                viewHolder.orderState.setText("已取消");
                break;
            case 4:
            case 8:
                // 等待确认
                viewHolder.orderState.setTextColor(mPrimaryAuxiliaryColor);
                viewHolder.orderState.setText("等待确认");
                break;
            case 5:
            case 6:
            case 7:
                // 已确认，离店日期当天下午2点以后显示已成交
                viewHolder.orderState.setTextColor(mOrdinaryPromptColor);
                viewHolder.orderState.setText("已确认");
                viewHolder.shareOrderTv.setVisibility(View.VISIBLE);
                if (overTwoOClockInTheAfternoon(hotelOrderListRes)) {
                    viewHolder.orderState.setText("已成交");
                }
                break;
            case 9:
            case 10:
            case 11:
            case 12:
            case 15:
                // 退款中
                viewHolder.orderState.setTextColor(mPrimaryAuxiliaryColor);
                viewHolder.orderState.setText("退款中");
                break;
            case 17:
                // 协调失败
                viewHolder.orderState.setTextColor(mPrimaryAuxiliaryColor);
                viewHolder.orderState.setText("协调失败");
                break;
            case 16:
                // 申请协调中
                viewHolder.orderState.setTextColor(mPrimaryAuxiliaryColor);
                viewHolder.orderState.setText("申请协调中");
                break;
            case 13:
                // 已退款
                viewHolder.orderState.setTextColor(mOrdinaryPromptColor);
                viewHolder.orderState.setText("已退款");
                break;
            case 14:
                // 订单取消
                viewHolder.orderState.setTextColor(mGrayColor);
                viewHolder.orderState.setText("订单取消");
                break;
        }
        // Both branches set visibility so a recycled row does not keep the badge of an earlier
        // order.
        if (hotelOrderListRes.RefundStatus == 1) {
            viewHolder.hasRefundTicket.setVisibility(View.VISIBLE);
        } else {
            viewHolder.hasRefundTicket.setVisibility(View.GONE);
        }

        // A new listener is attached on each bind so the share always uses the order of the
        // current row, not of the row the view last showed.
        viewHolder.shareOrderTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logs the click with the monitoring agent before the share starts.
                CrashTrail.getInstance().onClickEventEnter(view, HotelOrderListAdapter.class);
                InQueryOrderShareParam shareParam = new InQueryOrderShareParam();
                AccountInfo accountInfo = AccountInfo.getAccountInfo(mContext);
                shareParam.companyNO = accountInfo.companyNo;
                shareParam.staffNO = accountInfo.staffId;
                shareParam.userNO = accountInfo.userNo;
                shareParam.dataId = hotelOrderListRes.KeyID;
                // Fixed template id sent with the share request for hotel orders.
                shareParam.templateId = "YH_CLXT_DDFX_JD_YWC_LINK";

                BusinessShareOrderActivity.entryShareOrder(mContext,shareParam);
            }
        });

        return convertView;
    }

    /**
     * 加入新的订单列表,并刷新
     */
    public void setData(List<HotelOrderListRes> orderInfoList) {
        // A null list is ignored and leaves the current rows in place; otherwise the contents are
        // replaced in the same list object.
        if (null != orderInfoList) {
            mData.clear();
            mData.addAll(orderInfoList);
            notifyDataSetChanged();
        }
    }

    /**
     * Empties the backing list, which is the caller's list if one was passed to the constructor,
     * and redraws an empty list.
     */
    public void clearData() {
        mData.clear();
        notifyDataSetChanged();
    }

    /**
     * 离店日期为当天下午2点以后，认为已成交。
     *
     * @return true 下午两点以后，false 下午两点之前
     */
    private boolean overTwoOClockInTheAfternoon(HotelOrderListRes hotelOrderListRes) {
        // Stays 0 if the checkout date cannot be parsed, so the result then depends only on the
        // current hour.
        int differentDays = 0;

        Calendar now = Calendar.getInstance();
        // hour of day
        int hour = now.get(Calendar.HOUR_OF_DAY);

        // Uses its own formatter with the same pattern as the field.
        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        try {
            differentDays = DateUtil.differentDays(mSimpleDateFormat.parse(hotelOrderListRes.CheckOutDate), now.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // A positive day count from checkout to now returns true, a zero count returns true from
        // 14:00 local time onward, and a negative count returns false. For example, a count of 0
        // at 15:30 gives hour 15, which returns true.
        if (differentDays >= 0) {
            // 离开日期为当天
            if (differentDays == 0) {
                // 下午两点以后
                return hour >= 14;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Caches the row's child views once per inflated row so getView does not call findViewById on
     * each bind.
     */
    static class ViewHolder {
        View itemView;
        TextView hotelName;
        TextView orderCheckDate;
        TextView orderCheckLength;
        TextView orderState;
        TextView hotelType;
        TextView hotelPrice;
        TextView hotelAddress;
        SkinShapeTextView shareOrderTv;
        SkinShapeTextView hasRefundTicket;
        ImageView hotelImage;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
            hotelType = (TextView) itemView.findViewById(R.id.tv_order_list_hotel_type);
            hotelImage = (ImageView) itemView.findViewById(R.id.iv_order_list_hotel_image);
            orderState = (TextView) itemView.findViewById(R.id.tv_order_state);
            hotelName = (TextView) itemView.findViewById(R.id.tv_order_list_hotel_name);
            orderCheckDate = (TextView) itemView.findViewById(R.id.tv_order_list_check_date);
            orderCheckLength = (TextView) itemView.findViewById(R.id.tv_order_list_check_length);
            hotelAddress = (TextView) itemView.findViewById(R.id.tv_order_list_hotel_address);
            hotelPrice = (TextView) itemView.findViewById(R.id.tv_order_list_hotel_price);
            shareOrderTv = (SkinShapeTextView) itemView.findViewById(R.id.tv_share_order);
            hasRefundTicket = (SkinShapeTextView) itemView.findViewById(R.id.tv_has_refund);
        }
    }
}
