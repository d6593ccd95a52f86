/*
 * Binds each SeatType to a seat row with its name, price, availability label and a change-ticket
 * button whose state depends on the seats left. Availability uses the train list's thresholds: 1
 * to 20 gives "仅N张", above 20 gives "有票", and otherwise grey "无票".
 */
package com.na517.railway.adapter.train;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.na517.R;
import com.na517.railway.business.response.model.train.SeatType;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;

import java.util.List;

import support.Na517SkinManager;

public class ETrainSeatTypeAdapter extends BaseListAdapter<SeatType> {

    public ETrainSeatTypeAdapter(Context context, List<SeatType> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void getView(BaseViewHolder holder, SeatType seatType) {
        holder.setText(R.id.tv_seat_type, seatType.seatTypeName);
        // The regex strips a trailing ".0" from the double's string form, so 350.0 becomes "350"
        // while 350.5 stays "350.5".
        String price =String.valueOf(seatType.seatPrice).replaceAll("\\.0$","");
        SpannableString priceSpannableString = new SpannableString("￥"+price);
        // The whole "￥" string takes the_amount_of_the_font colour through Na517SkinManager.
        priceSpannableString.setSpan(new ForegroundColorSpan(Na517SkinManager.getColorArgbByContext(mContext, R.color.the_amount_of_the_font)),0,priceSpannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        holder.setText(R.id.tv_ticket_price, priceSpannableString);

        StringBuffer stateBuffer = new StringBuffer();
        SpannableString stateSpannableString = null;
        if(seatType.seatTypeLeftTickets>0){
            if(seatType.seatTypeLeftTickets<=20){
                stateBuffer.append("仅");
                stateBuffer.append(seatType.seatTypeLeftTickets);
                stateBuffer.append("张");
            } else {
                stateBuffer.append("有票");
            }
            stateSpannableString = new SpannableString(stateBuffer.toString());
            stateSpannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")),0,stateBuffer.toString().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // The submit button is enabled and reads "改签" only when seats remain. With zero or
            // fewer it is disabled and reads "不可改签". Both branches set it, so each row reflects
            // its own seat type.
            holder.setEnabled(R.id.tv_order_submit, true);
            holder.setText(R.id.tv_order_submit, "改签");
        } else {
            stateBuffer.append("无票");
            stateSpannableString = new SpannableString(stateBuffer.toString());
            stateSpannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#a0a0a0")),0,stateBuffer.toString().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.setEnabled(R.id.tv_order_submit, false);
            holder.setText(R.id.tv_order_submit, "不可改签");
        }
        holder.setText(R.id.tv_ticket_state, stateSpannableString);
    }
}
