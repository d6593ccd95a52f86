/*
 * Binds each OrderApplyRelation of a booked hotel order to one passenger row. The row shows the
 * name, the certificate and phone fields only when they hold a value, and a travel-standard badge
 * chosen from IsIllegal. BaseQuickAdapter calls convert for each row it binds. Tapping the "not
 * meeting standard" badge passes the row's layout position to the listener set through
 * setOnSelectPassengerListener, if one is set.
 */
package com.na517.hotel.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.na517.R;
import com.na517.hotel.data.bean.OrderApplyRelation;
import com.na517.hotel.model.AccountInfo;
import com.tools.common.adapter.base.BaseQuickAdapter;
import com.tools.common.adapter.base.BaseViewHolder;
import com.tools.common.util.StringUtils;

import java.util.List;

/**
 * 酒店出行员工adapter
 */

public class HotelDetailsPassengerAdapter extends BaseQuickAdapter<OrderApplyRelation, BaseViewHolder> {
    /**
     * Kept so that convert can read color resources and the constructor can load account info.
     */
    private Context mContext;

    private final AccountInfo mAccountInfo;
    public HotelDetailsPassengerAdapter(Context context, @Nullable List<OrderApplyRelation> data) {
        super(R.layout.hotel_item_details_order_selected_passenger, data);
		mContext=context;
        mAccountInfo = AccountInfo.getAccountInfo(mContext);
    }

    @Override
    protected void convert(final BaseViewHolder holder, OrderApplyRelation item) {
        holder.setText(R.id.tv_hotel_details_selected_passenger_name, item.StaffName);
        // The certificate label and number are shown and hidden as a pair. A recycled row whose
        // new item has an empty or null number hides both, so a previous passenger's number stays
        // out of sight even though its text is not cleared.
        if (!TextUtils.isEmpty(item.PassengerCertNum)) {
            holder.setVisible(R.id.tv_select_passenger_type_of_certificate, true);
            holder.setVisible(R.id.tv_select_passenger_certificate_number, true);
            holder.setText(R.id.tv_select_passenger_certificate_number, item.PassengerCertNum);
        } else {
            holder.setVisible(R.id.tv_select_passenger_type_of_certificate, false);
            holder.setVisible(R.id.tv_select_passenger_certificate_number, false);
        }
        // Applies the same rule to the phone label and number, and passes the phone through
        // StringUtils.hideIdCardNum with -1 before it is shown.
        if (TextUtils.isEmpty(item.PassengerPhone)) {
            holder.setVisible(R.id.tv_select_passenger_phone, false);
            holder.setVisible(R.id.tv_select_passenger_phone_number, false);
        } else {
            holder.setVisible(R.id.tv_select_passenger_phone, true);
            holder.setVisible(R.id.tv_select_passenger_phone_number, true);
            holder.setText(R.id.tv_select_passenger_phone_number,
                    StringUtils.hideIdCardNum(item.PassengerPhone, -1));
        }
        final TextView travelStandardsTv = holder.getView(R.id.tv_passenger_meeting_travel_standards);
        // The listener is replaced on every bind. The position is read at click time with
        // getLayoutPosition, so it follows the row's current place rather than its place when it
        // was bound.
        holder.setOnClickListener(R.id.tv_passenger_not_meeting_travel_standards, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, HotelDetailsPassengerAdapter.class);
                if (mOnSelectPassengerListener != null) {
                    mOnSelectPassengerListener.unMatchTravelStandardSelectedPassengerClick(holder.getLayoutPosition());
                }
            }
        });
        travelStandardsTv.setText("满足差旅标准");
        // An IsIllegal of 1, 2 or 3 shows only the "not meeting standard" badge. Any other value,
        // for example 0, shows the green "meeting standard" badge instead.
        if (item.IsIllegal == 1 || item.IsIllegal == 3 || item.IsIllegal == 2) {
            holder.setVisible(R.id.tv_passenger_meeting_travel_standards, false);
            holder.setVisible(R.id.tv_passenger_not_meeting_travel_standards, true);
        } else {
            holder.setVisible(R.id.tv_passenger_meeting_travel_standards, true);

            // The badge is tinted only when its background is a GradientDrawable. Any other
            // drawable type keeps its own color.
            Drawable background = travelStandardsTv.getBackground();
            if (background instanceof GradientDrawable) {
                GradientDrawable gradientDrawable = (GradientDrawable) background;
                gradientDrawable.setColor(mContext.getResources().getColor(R.color.color_6ccd61));
            }
            holder.setVisible(R.id.tv_passenger_not_meeting_travel_standards, false);
        }
    }

    public interface OnSelectPassengerListener {
        void unMatchTravelStandardSelectedPassengerClick(int position);
    }

    /**
     * Stays null until it is set. Until then, badge taps do nothing.
     */
    private OnSelectPassengerListener mOnSelectPassengerListener;

    public void setOnSelectPassengerListener(OnSelectPassengerListener onSelectPassengerListener) {
        mOnSelectPassengerListener = onSelectPassengerListener;
    }
}
