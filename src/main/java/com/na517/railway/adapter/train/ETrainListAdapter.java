/*
 * Renders RailwayTrip items as train rows: stations, times, a formatted duration, an optional
 * note, a lowest price and an availability label. Each row is inflated from train_e_list_item once
 * and then reused. Its ViewHolder is stored in the view's tag, so findViewById runs only at
 * inflation. Every getView call rebinds each field from mList at the given position, so nothing
 * from an earlier trip survives on a reused row.
 */
package com.na517.railway.adapter.train;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.na517.R;
import com.na517.railway.business.response.model.train.RailwayTrip;
import com.tools.common.adapter.ArrayListAdapter;
import com.tools.common.util.DateUtil;
import com.tools.common.util.StringUtils;

public class ETrainListAdapter extends ArrayListAdapter<RailwayTrip> {

    /**
     * Used only to get a LayoutInflater. The constructor supplies no list, so items come from
     * ArrayListAdapter's mList.
     */
    private Context mContext;

    public ETrainListAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public View getView(int position, View converView, ViewGroup parent) {
        ViewHolder viewHolder= null;
        if (converView==null){
            // Only newly inflated rows get a ViewHolder tag, and the else branch depends on every
            // reused view having been created here.
            converView= LayoutInflater.from(mContext).inflate(R.layout.train_e_list_item, null);
            viewHolder= new ViewHolder(converView);
            converView.setTag(viewHolder);
        }
        else{
            viewHolder= (ViewHolder) converView.getTag();
        }
        RailwayTrip temp = mList.get(position);
        viewHolder.tvStartStation.setText(temp.startStation);
        viewHolder.tvStopStation.setText(temp.stopStation);
        viewHolder.tvArriveTime.setText(temp.arrTime);
        viewHolder.tvDepartTime.setText(temp.depTime);
        String time = temp.railwayDuringTime;
        // railwayDuringTime is parsed as an integer before formatting. A null or non-numeric value
        // throws NumberFormatException, which is caught and clears the duration text.
        try {
            int iTime = Integer.parseInt(time);
            viewHolder.tvRailwayDuringTime.setText(DateUtil.generateTime2(iTime));
        } catch (NumberFormatException e){
            viewHolder.tvRailwayDuringTime.setText("");
        }
        // Both branches are needed because a reused row may come from a trip that had a note.
        if(StringUtils.isEmpty(temp.note)){
            viewHolder.tvPreSale.setVisibility(View.GONE);
        } else {
            viewHolder.tvPreSale.setVisibility(View.VISIBLE);
            viewHolder.tvPreSale.setText(temp.note);
        }
        // String.valueOf on a double always has a decimal part. Removing a trailing ".0" turns 120.0 into
        // "120", while 120.5 stays "120.5".
        String price =String.valueOf(temp.ticketMinimumFee);
        if (price.endsWith(".0")) {
            price = price.substring(0, price.length() - 2);
        }
        // Only "￥" and the digits are coloured because the span ends at price.length()+1. For
        // "￥120起" the span covers indices 0 to 3, so "起" keeps the default colour.
        SpannableString priceSpannableString = new SpannableString("￥"+price+"起");
        priceSpannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF9133")),0,price.length()+1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        viewHolder.tvTicketPrice.setText(priceSpannableString);

        StringBuffer stateBuffer = new StringBuffer();
        // Availability label: 1 to 20 seats left shows "仅N张" (5 gives "仅5张"), more than 20 shows
        // "有票" in black, and zero or fewer shows "无票" in grey.
        if(temp.ticktesLeftNo>0){
            if(temp.ticktesLeftNo<=20){
                stateBuffer.append("仅");
                stateBuffer.append(temp.ticktesLeftNo);
                stateBuffer.append("张");
            } else {
                stateBuffer.append("有票");
            }
            SpannableString stateSpannableString = new SpannableString(stateBuffer.toString());
            stateSpannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")),0,stateBuffer.toString().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            viewHolder.tvLeftTicket.setText(stateSpannableString);
        } else {
            SpannableString stateSpannableString = new SpannableString("无票");
            stateSpannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#a0a0a0")),0,stateSpannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            viewHolder.tvLeftTicket.setText(stateSpannableString);
        }
        // Number and type share one view, joined by " | ".
        viewHolder.tvTrainNumberType.setText(temp.trainNumber + " | "+temp.trainType);
        return converView;
    }

    /**
     * Holds the row's child views, found once per inflated row, together with the row's root view.
     */
    public static class ViewHolder{

        public View rootView;

        public TextView tvTrainNumberType;

        public TextView tvStartStation;

        public TextView tvStopStation;

        public TextView tvArriveTime;

        public TextView tvDepartTime;

        public TextView tvRailwayDuringTime;

        public TextView tvTicketPrice;

        public TextView tvLeftTicket;

        public TextView tvPreSale;

        public ViewHolder(View rootView){
            this.rootView=rootView;
            this.tvTrainNumberType= (TextView) rootView.findViewById(R.id.tv_train_number_type);
            this.tvDepartTime= (TextView) rootView.findViewById(R.id.tv_depart_time);
            this.tvArriveTime= (TextView) rootView.findViewById(R.id.tv_arrive_time);
            this.tvRailwayDuringTime= (TextView) rootView.findViewById(R.id.tv_railway_during_time);
            this.tvStartStation= (TextView) rootView.findViewById(R.id.tv_start_station);
            this.tvStopStation= (TextView) rootView.findViewById(R.id.tv_stop_station);
            this.tvTicketPrice= (TextView) rootView.findViewById(R.id.tv_ticket_price);
            this.tvLeftTicket= (TextView) rootView.findViewById(R.id.tv_left_ticket);
            this.tvPreSale = (TextView) rootView.findViewById(R.id.tv_pre_sale);
        }
    }
}
