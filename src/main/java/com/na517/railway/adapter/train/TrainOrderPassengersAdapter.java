/*
 * Lists the passengers of one train order and binds each one's name, ID, seat, policy-standard tag
 * and, in some modes, a ticket status label. A flag given to the constructor turns off seats and
 * standard tags and greys the text. In that mode the status label, chosen by setTicketStatusText
 * from the passenger's isRefund and the mode set through setOrderType, can show. setmOrderStatus
 * can suppress that label for certain order statuses. Tapping the not-fit tag opens a dialog built
 * from the whole passenger list, and tapping the over-standard name opens a list parsed from
 * overStandardDetail.
 */
package com.na517.railway.adapter.train;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.na517.R;
import com.na517.railway.business.response.model.train.Passenger;
import com.na517.railway.dialog.TrainVialodeDetailDialog;
import com.na517.railway.utils.DialogUtil;
import com.na517.railway.utils.PassengerUtil;
import com.na517.selectpassenger.model.response.CommonPassenger;
import com.tools.common.adapter.ArrayListAdapter;
import com.tools.common.util.SPUtils;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import support.widget.custom.SkinFontTextView;

/**
 * <p>
 * 铁路订单详情乘机人列表adapter
 */
public class TrainOrderPassengersAdapter extends ArrayListAdapter<Passenger> {
    private String chooseSeat;
    private int mTravelType;
    /**
     * Stays -1 until setOrderType is called, and while it is -1 no ticket status label is drawn.
     * 1000 selects the alternate isRefund table in setTicketStatusText.
     */
    private int mOrderType = -1; //判断是退款类型
    /**
     * Checked only in setOperatEnable. Order statuses 12, 15, 18 and 19 hide the label.
     */
    private int mOrderStatus = -1;
    private boolean isHideSeatLocation;

    public TrainOrderPassengersAdapter(Context c, boolean isHideSeatLocation) {
        super(c);
        // Read once from preferences under "TrainBusinessPersonalTag", defaulting to 0. Standard
        // tags are shown only while it is 0.
        mTravelType = new SPUtils(c).getValue("TrainBusinessPersonalTag",0);
        // Fixed for the adapter's lifetime, so every row uses the same mode.
        this.isHideSeatLocation = isHideSeatLocation;
    }

    public void setChooSeat(String chooSeat) {
        this.chooseSeat = chooSeat;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext)
                    .inflate(R.layout.train_order_passenger_info_detail_item, null);
            holder = new ViewHolder();

            holder.mTvPassengerType = (TextView) convertView
                    .findViewById(R.id.tv_passenger_type);
            holder.mTvPassengerName = (TextView) convertView
                    .findViewById(R.id.tv_passenger_name);
            holder.mTvPassengerIdType = (TextView) convertView
                    .findViewById(R.id.tv_passenger_id_type);
            holder.mTvPassengerIdNumber = (TextView) convertView
                    .findViewById(R.id.tv_passenger_id_num);

            holder.mTvSeatNum = (TextView) convertView.findViewById(R.id.tv_seat_num);
            holder.mTvSeatInfo = (TextView) convertView.findViewById(R.id.tv_seat_info);
            holder.mLayoutStandard = (LinearLayout) convertView.findViewById(R.id.layout_over_standard);  //超标信息
            holder.mTvOverStandName = (SkinFontTextView) convertView.findViewById(R.id.tv_over_standard_name);

            holder.ticketStatus = (TextView) convertView.findViewById(R.id.ticketStatus);
            holder.mLlTicketStatus = (LinearLayout) convertView.findViewById(R.id.ll_ticket_status);    //乘机人标签显示

            holder.mTvNotFitStandard = (TextView) convertView.findViewById(R.id.tv_not_fit_standard);
            holder.mTvFitStandard = (TextView) convertView.findViewById(R.id.tv_fit_standard);
            holder.mTvOutcontacterTag = (TextView) convertView.findViewById(R.id.tv_out_contater_tag);


            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Both listeners are replaced on each bind so they capture the current position rather
        // than one from a recycled row.
        holder.mTvNotFitStandard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, TrainOrderPassengersAdapter.class);
                // Converts the whole list and shows the entry at this position, so the converted
                // list is expected to keep mList's order and size.
                List<CommonPassenger> list = PassengerUtil
                        .convertPassengerList(mList);
                if (list != null && !list.isEmpty()) {
                    new TrainVialodeDetailDialog(mContext, list,
                            list.get(position)).show();
                }
            }
        });

        holder.mTvOverStandName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, TrainOrderPassengersAdapter.class);
                String overDetails = mList.get(position).overStandardDetail;
                // Splits on a bullet followed by a space, then drops empty pieces and strips line
                // breaks. For example, "• A\n• B" splits into "", "A\n" and "B", giving the list
                // A, B.
                String[] mDetails = overDetails.split("\u2022 ");
                List<String> list = new ArrayList<String>();
                for (int i = 0; i < mDetails.length; i++) {
                    String one = mDetails[i];
                    if (!StringUtils.isEmpty(one)) {
                        if (one.contains("\n")) {
                            one = one.replace("\n", "");
                        }
                        list.add(one);
                    }
                }
                DialogUtil.showOverStandardDetail(mContext, list);
            }
        });

        holder.mTvPassengerName.setText(mList.get(position).userName);
        if (!StringUtils.isNullOrEmpty(mList.get(position).idsTypeName)) {
            // Shows "二代身份证" as "身份证". Any other type name is shown unchanged.
            if ("二代身份证".equals(mList.get(position).idsTypeName)) {
                holder.mTvPassengerIdType.setText("身份证");
            } else {
                holder.mTvPassengerIdType
                        .setText(mList.get(position).idsTypeName);
            }
            holder.mTvPassengerIdType.setTextColor(mContext.getResources().getColor(R.color.color_1e1e1e));
            holder.mTvPassengerIdNumber.setText(mList.get(position).userIds);
        } else {
            // With no ID type, both fields are cleared and the type view turns light grey
            // (cdcdcd), so a recycled row shows no stale ID.
            holder.mTvPassengerIdType.setText("");
            holder.mTvPassengerIdNumber.setText("");
            holder.mTvPassengerIdType.setTextColor(mContext.getResources().getColor(R.color.color_cdcdcd));
        }
        // Hidden before each bind. Only setTicketStatusText, through setOperatEnable, can show it
        // again.
        holder.mLlTicketStatus.setVisibility(View.GONE);
        if (mList.get(position) != null && !StringUtils.isEmpty(mList.get(position).trainBox) && !isHideSeatLocation) {
            holder.mTvSeatNum.setVisibility(View.VISIBLE);
            holder.mTvSeatNum.setText(mList.get(position).trainBox);
        } else {
            holder.mTvSeatNum.setVisibility(View.GONE);
        }
        if (mList.get(position) != null
                && !StringUtils.isEmpty(mList.get(position).seatTypeName) && !isHideSeatLocation) {
            holder.mTvSeatInfo.setVisibility(View.VISIBLE);
            // Seat text is the seat type name, "￥" and the price, for example "T￥100".
            holder.mTvSeatInfo.setText(mList.get(position).seatTypeName + "￥"
                    + mList.get(position).price);
        } else {
            holder.mTvSeatInfo.setVisibility(View.GONE);
        }
        // Runs after the ID colours above, so in this mode grey (999999) overrides the
        // 1e1e1e/cdcdcd colour just set.
        if (isHideSeatLocation) {
            if (mOrderType != -1) {
                // Called after the seat views were set, so a shown status label hides the seat
                // number and seat info again.
                setTicketStatusText(holder, mList.get(position));
            }
            holder.mTvPassengerType.setTextColor(mContext.getResources().getColor(R.color.color_999999));
            holder.mTvPassengerName.setTextColor(mContext.getResources().getColor(R.color.color_999999));
            holder.mTvPassengerIdType.setTextColor(mContext.getResources().getColor(R.color.color_999999));
            holder.mTvSeatNum.setTextColor(mContext.getResources().getColor(R.color.color_999999));
            holder.mTvSeatInfo.setTextColor(mContext.getResources().getColor(R.color.color_999999));
            holder.mTvPassengerIdNumber.setTextColor(mContext.getResources().getColor(R.color.color_999999));

        }
        // Values 1, 3 and 8 of isOverStandard show the not-fit tag and 2 shows the fit tag. Any
        // other value, including 0, hides both.
        if (mTravelType == 0 && !isHideSeatLocation) {
            if (mList.get(position).isOverStandard == 1 || mList.get(position).isOverStandard == 3 || mList.get(position).isOverStandard == 8) {
                holder.mTvNotFitStandard.setVisibility(View.VISIBLE);
                holder.mTvFitStandard.setVisibility(View.GONE);
            } else if (mList.get(position).isOverStandard == 2) {
                holder.mTvFitStandard.setVisibility(View.VISIBLE);
                holder.mTvNotFitStandard.setVisibility(View.GONE);
            } else {
                if (mList.get(position).isOverStandard == 0) {
                    holder.mTvFitStandard.setVisibility(View.GONE);
                    holder.mTvNotFitStandard.setVisibility(View.GONE);
                } else {
                    holder.mTvFitStandard.setVisibility(View.GONE);
                    holder.mTvNotFitStandard.setVisibility(View.GONE);
                }
            }
        } else {
            holder.mTvFitStandard.setVisibility(View.GONE);
            holder.mTvNotFitStandard.setVisibility(View.GONE);
        }

        return convertView;
    }

    public void setOrderType(int orderType) {
        this.mOrderType = orderType;
    }

    public void setmOrderStatus(int orderStatus) {
        this.mOrderStatus = orderStatus;
    }

    /**
     * Maps the passenger's isRefund to a label, with a separate table when mOrderType is 1000. For
     * example, isRefund 0 gives "改签成功" under 1000 and "已出票" otherwise, and 99 is recognised only
     * under 1000. Unlisted values clear and hide the label.
     */
    public void setTicketStatusText(ViewHolder holder, Passenger passenger) {
        if (mOrderType == 1000) {
            switch (passenger.isRefund) {
                case 0:
                    setOperatEnable(holder, "改签成功");
                    break;
                case 1:
                    setOperatEnable(holder, "退票中");
                    break;
                case 2:
                    setOperatEnable(holder, "退票成功");
                    break;
                case 3:
                    setOperatEnable(holder, "退票失败");
                    break;
                case 6:
                    setOperatEnable(holder, "改签失败");
                    break;
                case 99:
                    setOperatEnable(holder, "改签中");
                    break;
                default:
                    holder.ticketStatus.setText("");
                    holder.mLlTicketStatus.setVisibility(View.GONE);
                    break;
            }
        } else {
            switch (passenger.isRefund) {
                case 0:
                    setOperatEnable(holder, "已出票");
                    break;
                case 1:
                    setOperatEnable(holder, "退票中");
                    break;
                case 2:
                    setOperatEnable(holder, "退票成功");
                    break;
                case 3:
                    setOperatEnable(holder, "退票失败");
                    break;
                case 4:
                    setOperatEnable(holder, "改签中");
                    break;
                case 5:
                    setOperatEnable(holder, "改签成功");
                    break;
                default:
                    holder.ticketStatus.setText("");
                    holder.mLlTicketStatus.setVisibility(View.GONE);
                    break;

            }
        }
    }

    /**
     * Either hides the label for the listed order statuses, or shows the label with the given text
     * and hides both seat views.
     */
    private void setOperatEnable(ViewHolder holder, String content) {
        if (mOrderStatus != -1 && (mOrderStatus == 12 || mOrderStatus == 15 || mOrderStatus == 18
                || mOrderStatus == 19)) {
            holder.mLlTicketStatus.setVisibility(View.GONE);
            holder.ticketStatus.setText("");
        } else {
            holder.mLlTicketStatus.setVisibility(View.VISIBLE);
            holder.ticketStatus.setText(content);
            holder.mTvSeatInfo.setVisibility(View.GONE);
            holder.mTvSeatNum.setVisibility(View.GONE);
        }
    }

    /**
     * Not static, so each holder keeps a reference to its adapter. Its fields are filled once per
     * inflated row in getView.
     */
    class ViewHolder {
        TextView mTvPassengerType;
        TextView mTvPassengerName;
        TextView mTvPassengerIdType;
        TextView mTvPassengerIdNumber;
        TextView mTvSeatNum;
        TextView mTvSeatInfo;

        TextView mTvNotFitStandard;
        TextView mTvFitStandard;

        LinearLayout mLayoutStandard;  //超标信息

        SkinFontTextView mTvOverStandName;

        TextView ticketStatus;
        LinearLayout mLlTicketStatus;    //乘机人标签显示
        TextView mTvOutcontacterTag;
    }


}
