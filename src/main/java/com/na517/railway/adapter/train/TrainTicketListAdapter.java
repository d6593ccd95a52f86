/*
 * Fills each row of a train ticket list from a RailwayTrip in the inherited mList, reusing row
 * views through a ViewHolder kept in the view's tag. A trip without trainDetail shows only the
 * template stub. Otherwise the row shows stations, times, duration, train number and lowest fare,
 * and then one of three states. A non-empty note replaces the seat area with the note, zero seats
 * shows "暂无余票", and otherwise up to four seat labels are shown, each greyed by its own flag.
 */
package com.na517.railway.adapter.train;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.na517.R;
import com.na517.railway.business.response.model.train.RailwayTrip;
import com.tools.common.adapter.ArrayListAdapter;
import com.tools.common.util.DateUtil;
import com.tools.common.util.SpannableStringUtils;
import com.tools.common.util.StringUtils;

/**
 * @describe 火车票列表 adapter
 */
public class TrainTicketListAdapter extends ArrayListAdapter<RailwayTrip> {
    /**
     * Used for inflating rows and for looking up colour resources on every bind.
     */
    private Context mContext;
    public TrainTicketListAdapter(Context context) {
        mContext = context;
    }

    public void resetAnimation() {
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * converView is null only when no row is available for reuse. In that case the row is inflated
     * and its ViewHolder is stored as the tag, and later calls read the holder back instead of
     * calling findViewById again.
     */
    @Override
    public View getView(int position, View converView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (converView == null) {
            converView = LayoutInflater.from(mContext).inflate(R.layout.train_ticket_list_item, null);
            viewHolder = new ViewHolder(converView);
            converView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) converView.getTag();
        }

        RailwayTrip temp = mList.get(position);

        // Without trainDetail, the stub is shown and lvTrainInfo is hidden, so no earlier trip's
        // texts remain visible.
        if (temp.trainDetail == null) {
            // Making a ViewStub VISIBLE inflates its layout the first time this is done.
            viewHolder.tempStub.setVisibility(View.VISIBLE);
            viewHolder.lvTrainInfo.setVisibility(View.GONE);

        } else {
            viewHolder.tempStub.setVisibility(View.GONE);

            viewHolder.lvTrainInfo.setVisibility(View.VISIBLE);

            viewHolder.tvStartStation.setText(temp.startStation);
            viewHolder.tvStopStation.setText(temp.stopStation);
            viewHolder.tvArriveTime.setText(temp.arrTime);
            viewHolder.tvDepartTime.setText(temp.depTime);

            String time = temp.railwayDuringTime;
            // A null or non-numeric duration throws NumberFormatException, and the duration text
            // is then cleared.
            try {
                int iTime = Integer.parseInt(time);
                // The parsed integer goes to DateUtil.generateTime2, and whatever string it
                // returns is shown as the duration.
                viewHolder.tvRailwayDuringTime.setText(DateUtil.generateTime2(iTime));
            } catch (NumberFormatException e) {
                viewHolder.tvRailwayDuringTime.setText("");
            }

            // The note takes priority over seat data. When it is non-empty, the seat layout is
            // GONE and the note is shown in tvPreSale, no matter what maxSeatNum is.
            if (StringUtils.isEmpty(temp.note)) {
                if (temp.maxSeatNum == 0) {//无余票
                    viewHolder.layoutSeatInfo.setVisibility(View.GONE);
                    viewHolder.tvPreSale.setVisibility(View.VISIBLE);
                    viewHolder.tvPreSale.setText("暂无余票");
                } else {//有余票
                    viewHolder.layoutSeatInfo.setVisibility(View.VISIBLE);
                    viewHolder.tvPreSale.setVisibility(View.GONE);
                    // Each of the four seat slots follows the same rule. An empty label makes the
                    // slot INVISIBLE, so the remaining slots keep their places. A present label is
                    // shown in grey (color_cccccc) when its gray flag is set, and in color_666666
                    // otherwise. Colour and visibility are set on every bind because rows are
                    // reused.
                    if (!StringUtils.isEmpty(temp.seatInfoOne)) {
                        viewHolder.tvSeatOne.setVisibility(View.VISIBLE);
                        viewHolder.tvSeatOne.setText(temp.seatInfoOne);

                        if (temp.isOneGray) {
                            viewHolder.tvSeatOne.setTextColor(mContext.getResources().getColor(R.color.color_cccccc));
                        } else {
                            viewHolder.tvSeatOne.setTextColor(mContext.getResources().getColor(R.color.color_666666));
                        }
                    } else {
                        viewHolder.tvSeatOne.setVisibility(View.INVISIBLE);
                    }

                    if (!StringUtils.isEmpty(temp.seatInfoTwo)) {
                        viewHolder.tvSeatTwo.setVisibility(View.VISIBLE);
                        viewHolder.tvSeatTwo.setText(temp.seatInfoTwo);

                        if (temp.isTwoGray) {
                            viewHolder.tvSeatTwo.setTextColor(mContext.getResources().getColor(R.color.color_cccccc));
                        } else {
                            viewHolder.tvSeatTwo.setTextColor(mContext.getResources().getColor(R.color.color_666666));
                        }
                    } else {
                        viewHolder.tvSeatTwo.setVisibility(View.INVISIBLE);
                    }

                    if (!StringUtils.isEmpty(temp.seatInfoThree)) {
                        viewHolder.tvSeatThree.setVisibility(View.VISIBLE);
                        viewHolder.tvSeatThree.setText(temp.seatInfoThree);

                        if (temp.isThreeGray) {
                            viewHolder.tvSeatThree.setTextColor(mContext.getResources().getColor(R.color.color_cccccc));
                        } else {
                            viewHolder.tvSeatThree.setTextColor(mContext.getResources().getColor(R.color.color_666666));
                        }
                    } else {
                        viewHolder.tvSeatThree.setVisibility(View.INVISIBLE);
                    }

                    if (!StringUtils.isEmpty(temp.seatInfoFour)) {
                        viewHolder.tvSeatFour.setVisibility(View.VISIBLE);
                        viewHolder.tvSeatFour.setText(temp.seatInfoFour);

                        if (temp.isFourGray) {
                            viewHolder.tvSeatFour.setTextColor(mContext.getResources().getColor(R.color.color_cccccc));
                        } else {
                            viewHolder.tvSeatFour.setTextColor(mContext.getResources().getColor(R.color.color_666666));
                        }
                    } else {
                        viewHolder.tvSeatFour.setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                viewHolder.tvPreSale.setVisibility(View.VISIBLE);
                viewHolder.layoutSeatInfo.setVisibility(View.GONE);
                viewHolder.tvPreSale.setText(temp.note);
            }

            // The regex removes only a trailing ".0". For example, a value printed as "120.0"
            // becomes "120", while "120.5" keeps its fraction.
            String price = String.valueOf(temp.ticketMinimumFee).replaceAll("\\.0$", "");
            // setText replaces any earlier content, and append then adds the price after the "¥"
            // sign, which is sized 30 by SpannableStringUtils. Without the setText first, reused
            // rows would keep adding prices to the old text.
            viewHolder.tvTicketPrice.setText(SpannableStringUtils.setTextSize("¥", 30));
            viewHolder.tvTicketPrice.append(price);
            viewHolder.tvTrainNumberType.setText(temp.trainNumber);
        }
        return converView;
    }

    /**
     * Holds every view lookup for one inflated train_ticket_list_item, done once in the
     * constructor, so getView only writes values.
     */
    public static class ViewHolder {
        public View rootView;
        public TextView tvTrainNumberType;//车号类型
        public TextView tvDepartTime;//出发时间
        public TextView tvArriveTime;//到达时间
        public TextView tvRailwayDuringTime;//历时
        public TextView tvStartStation;//始发站
        public TextView tvStopStation;//终点站
        public TextView tvTicketPrice;//票价
        public TextView tvPreSale;
        public TextView tvSeatOne;
        public TextView tvSeatTwo;
        public TextView tvSeatThree;
        public TextView tvSeatFour;
        public LinearLayout layoutSeatInfo;
        /**
         * The stub shown in place of lvTrainInfo when a trip has no trainDetail.
         */
        public ViewStub tempStub;
        /**
         * The container with the real trip content (R.id.ll_really_content). It is toggled between
         * VISIBLE and GONE, opposite to tempStub.
         */
        public LinearLayout lvTrainInfo;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.tvTrainNumberType = (TextView) rootView.findViewById(R.id.tv_train_number_type);
            this.tvDepartTime = (TextView) rootView.findViewById(R.id.tv_depart_time);
            this.tvArriveTime = (TextView) rootView.findViewById(R.id.tv_arrive_time);
            this.tvRailwayDuringTime = (TextView) rootView.findViewById(R.id.tv_railway_during_time);
            this.tvStartStation = (TextView) rootView.findViewById(R.id.tv_start_station);
            this.tvStopStation = (TextView) rootView.findViewById(R.id.tv_stop_station);
            this.tvTicketPrice = (TextView) rootView.findViewById(R.id.tv_ticket_price);
            this.tvPreSale = (TextView) rootView.findViewById(R.id.tv_pre_sale);
            this.tvSeatOne = (TextView) rootView.findViewById(R.id.tv_ticket_seat_one);
            this.tvSeatTwo = (TextView) rootView.findViewById(R.id.tv_ticket_seat_two);
            this.tvSeatThree = (TextView) rootView.findViewById(R.id.tv_ticket_seat_three);
            this.tvSeatFour = (TextView) rootView.findViewById(R.id.tv_ticket_seat_four);
            this.layoutSeatInfo = (LinearLayout) rootView.findViewById(R.id.layout_seat_info);
            this.tempStub = (ViewStub) rootView.findViewById(R.id.template_stub);
            this.lvTrainInfo = (LinearLayout) rootView.findViewById(R.id.ll_really_content);
        }
    }
}
