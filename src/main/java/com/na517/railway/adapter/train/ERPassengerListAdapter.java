/*
 * Fills one row per Passenger with name, ID type ("二代身份证" is shown as "身份证"), passenger type, ID
 * number and a checkbox. The checkbox writes straight back into passenger.isChecked, so the list
 * itself holds the selection. Callers set an order type and an operation type first. getView then
 * maps each passenger's isRefund code to either a visible checkbox or a coloured status text.
 * Whenever the checkbox ends up hidden, the passenger is unselected, so only rows that can be
 * acted on keep isChecked true.
 */
package com.na517.railway.adapter.train;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;

import com.na517.R;
import com.na517.railway.business.response.model.train.Passenger;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;

import java.util.List;

import support.widget.custom.SvgBgCheckBox;

public class ERPassengerListAdapter extends BaseListAdapter<Passenger> {

    /**
     * Codes for setOrderType and setOperationType. getView compares only against CHANGE_SIGN_ORDER
     * and REFUND_OPERATION. Any other order type, including the default -1, takes the ticketed
     * branch.
     */
    public static final int CHANGE_SIGN_ORDER = 1000;
    public static final int TICKETED_ORDER = 1001;
    public static final int CHANGE_SIGN_OPERATION = 1002;
    public static final int REFUND_OPERATION = 1004;

    private int mOrderType = -1;
    private int mOperationType = -1;

    public ERPassengerListAdapter(Context context, List<Passenger> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void getView(BaseViewHolder holder, final Passenger passenger) {
        holder.setText(R.id.tv_passenger_list_refund_name, passenger.userName);//姓名
        if ("二代身份证".equals(passenger.idsTypeName)) {
            holder.setText(R.id.tv_passenger_list_refund_card_type, "身份证");//证件类型
        } else {
            holder.setText(R.id.tv_passenger_list_refund_card_type, passenger.idsTypeName);//证件类型
        }
        holder.setText(R.id.tv_passenger_list_refund_passenger_type, passenger.passengerTypeName);//乘客类型
        StringBuilder userIds = new StringBuilder(passenger.userIds);
        if (passenger.idsType == 1) {}
        holder.setText(R.id.tv_passenger_list_refund_card_num, userIds.toString());//证件号

        final SvgBgCheckBox svgBgCheckBox = (SvgBgCheckBox) holder.getView(R.id.cb_passenger_list_refund);
        // The listener is replaced before setChecked is called. When this holder's views are
        // reused, the check change is therefore written to the current passenger, not to the one
        // bound before.
        svgBgCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                passenger.isChecked = isChecked;
            }
        });
        svgBgCheckBox.setChecked(passenger.isChecked);
        // An isRefund code missing from a switch makes no setOperatEnable call, so checkbox and
        // status visibility stay as they were on this view. In a change-sign order, code 0 shows
        // the checkbox only when the operation type is REFUND_OPERATION, and every other listed
        // code hides it.
        if (mOrderType == CHANGE_SIGN_ORDER) {
            switch (passenger.isRefund) {
                case 0:
                    setOperatEnable(holder, mOperationType == REFUND_OPERATION, "已改签", R.color.general_prompt_font);
                    break;
                case 1:
                    setOperatEnable(holder, false, "退票中", R.color.color_ff9133);
                    break;
                case 2:
                    setOperatEnable(holder, false, "退票成功", R.color.general_prompt_font);
                    break;
                case 3:
                    setOperatEnable(holder, false, "退票失败", R.color.color_ff5656);
                    break;
                case 6:
                    setOperatEnable(holder, false, "改签失败", R.color.color_ff5656);
                    break;
                case 99:
                    setOperatEnable(holder, false, "改签中", R.color.color_ff9133);
                    break;
            }
        } else {
            switch (passenger.isRefund) {
                case 0:
                    setOperatEnable(holder, true, "已出票", R.color.general_prompt_font);
                    break;
                case 1:
                    setOperatEnable(holder, false, "退票中", R.color.color_ff9133);
                    break;
                case 2:
                    setOperatEnable(holder, false, "退票成功", R.color.general_prompt_font);
                    break;
                case 3:
                    setOperatEnable(holder, false, "退票失败", R.color.color_ff5656);
                    break;
                case 4:
                    setOperatEnable(holder, false, "改签中", R.color.color_ff9133);
                    break;
                case 5:
                    setOperatEnable(holder, false, "改签成功", R.color.general_prompt_font);
                    break;
                case 99:
                    setOperatEnable(holder, false, "出票中", R.color.color_ff9133);
                    break;
            }
        }
        // Hidden rows are forced unselected, so a passenger whose status forbids the operation
        // cannot stay checked from an earlier binding.
        if (svgBgCheckBox.getVisibility() == View.VISIBLE) {
            passenger.isChecked = svgBgCheckBox.isChecked();
        } else {
            passenger.isChecked = false;
        }
    }

    public void setOrderType(int orderType) {
        mOrderType = orderType;
    }

    public void setOperationType(int operationType) {
        mOperationType = operationType;
    }

    /**
     * Shows the checkbox or the status text, never both: canOperat true shows the checkbox and
     * false shows the text. The text and its colour are set either way, even while hidden.
     */
    private void setOperatEnable(BaseViewHolder holder, boolean canOperat, String reason, int colorID) {
        holder.setVisibility(R.id.cb_passenger_list_refund, canOperat ? View.VISIBLE : View.GONE);
        holder.setVisibility(R.id.tv_passenger_list_refund_status, !canOperat ? View.VISIBLE : View.GONE);
        holder.setText(R.id.tv_passenger_list_refund_status, reason);
        holder.setTextColor(R.id.tv_passenger_list_refund_status, mContext.getResources().getColor(colorID));
    }
}
